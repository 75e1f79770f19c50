/*
 * Type-ahead for a JTable. On each key release the typed character is lowercased; a slash moves
 * focus to the payee field, and any other character searches column 1 for the next row whose text
 * starts with it. The search begins after the frame's selectedRow and wraps to the top. The match
 * becomes both the table's only selection and frame.selectedRow.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class TableKeyNavigator extends KeyAdapter {

	private final JTable table;
	
	private MainFrame frame;

	public TableKeyNavigator(MainFrame frame, JTable table) {
		super();
		this.frame = frame;
		this.table = table;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		String keyCode = String.valueOf(event.getKeyChar());
		String txt = keyCode.toLowerCase();
		if (txt.equals("/")) {
			frame.payeeUserField.requestFocus();
			return;
		}
		TableModel model = table.getModel();
		//Wrap around to the first row when the last row is selected
		boolean lastRowSelected = frame.selectedRow == model.getRowCount() - 1;
		int current = lastRowSelected ? -1 : frame.selectedRow;
		for (int i = current + 1; i < model.getRowCount(); i++) {
			String oldStr = (String) model.getValueAt(i, 1);
			String newStr = oldStr == null ? null : oldStr.toLowerCase();
			if ((newStr != null) && (newStr.startsWith(txt))) {
				// Row and column selections are both cleared so only the matched row stays
				// highlighted.
				table.getSelectionModel().clearSelection();
				table.getColumnModel().getSelectionModel().clearSelection();
				table.setRowSelectionInterval(i, i);
				this.frame.selectedRow = i;
				return;
			}
		}
		for (int i = 0; i < current; i++) {
			String oldStr = (String) model.getValueAt(i, 1);
			String newStr = oldStr == null ? null : oldStr.toLowerCase();
			if ((newStr != null) && (newStr.startsWith(txt))) {
				table.getSelectionModel().clearSelection();
				table.getColumnModel().getSelectionModel().clearSelection();
				table.setRowSelectionInterval(i, i);
				this.frame.selectedRow = i;
				return;
			}
		}
	}
}
