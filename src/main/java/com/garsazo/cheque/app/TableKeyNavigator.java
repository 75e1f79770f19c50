package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Type-ahead for the table: a typed key selects the next row whose column 1 text starts with that
 * character, ignoring case.
 */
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
		// A slash moves focus to the search field instead of searching.
		if (txt.equals("/")) {
			frame.payeeUserField.requestFocus();
			return;
		}
		TableModel model = table.getModel();
		//Wrap around to the first row when the last row is selected
		boolean bln = frame.selectedRow == model.getRowCount() - 1;
		int n = bln ? -1 : frame.selectedRow;
		for (int i = n + 1; i < model.getRowCount(); i++) {
			// Column 1 values must be Strings.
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
		for (int i = 0; i < n; i++) {
			String oldStr2 = (String) model.getValueAt(i, 1);
			String newStr2 = oldStr2 == null ? null : oldStr2.toLowerCase();
			if ((newStr2 != null) && (newStr2.startsWith(txt))) {
				table.getSelectionModel().clearSelection();
				table.getColumnModel().getSelectionModel().clearSelection();
				table.setRowSelectionInterval(i, i);
				this.frame.selectedRow = i;
				return;
			}
		}
	}
}
