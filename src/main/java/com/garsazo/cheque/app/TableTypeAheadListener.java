/*
 * On each key release, selects the next row whose column-1 text starts with the typed character,
 * ignoring case, searching after ReportListDialog.selectedRow and wrapping to the top; the match
 * becomes the new selectedRow.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class TableTypeAheadListener extends KeyAdapter {
    private final JTable table;
    private ReportListDialog owner;

    public TableTypeAheadListener(ReportListDialog dialog, JTable table) {
	this.owner = dialog;
	this.table = table;
    }

    @Override
    public void keyReleased(KeyEvent e) {
	String key = String.valueOf(e.getKeyChar()).toLowerCase();
	TableModel tableModel = table.getModel();

	int pos = owner.selectedRow;
	// From the last row the search restarts at row 0.
	if (owner.selectedRow == tableModel.getRowCount() - 1) {
	    pos = -1;
	}
	String value;
	// Example: rows apple, banana, avocado with row 0 selected; typing "a" checks rows 1 and 2 and
	// selects row 2.
	for (int row = pos + 1; row < tableModel.getRowCount(); row++) {
	    value = (String) tableModel.getValueAt(row, 1);
	    if (value != null) value = value.toLowerCase();
	    if (value != null && value.startsWith(key)) {
		table.getSelectionModel().clearSelection();
		table.getColumnModel().getSelectionModel().clearSelection();

		table.setRowSelectionInterval(row, row);
		owner.selectedRow = row;
		return;
	    }
	}

	// Wrap-around pass; the current row is not rechecked, so a lone match leaves the selection
	// unchanged.
	for (int row = 0; row < pos; row++) {
	    value = (String) tableModel.getValueAt(row, 1);
	    if (value != null) value = value.toLowerCase();
	    if (value != null && value.startsWith(key)) {
		table.getSelectionModel().clearSelection();
		table.getColumnModel().getSelectionModel().clearSelection();

		table.setRowSelectionInterval(row, row);
		owner.selectedRow = row;
		return;
	    }
	}
    }
}
