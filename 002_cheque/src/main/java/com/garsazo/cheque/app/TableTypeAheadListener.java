/*
 * Key listener that selects the next row whose column-1 text starts with the typed character,
 * ignoring case. The search resumes after settings.lastRowModel and wraps to the top; a slash
 * moves focus to the search field instead.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class TableTypeAheadListener extends KeyAdapter {

	private final JTable table;
	private AppSettings settings;

	public TableTypeAheadListener(AppSettings settings, final JTable t) {
		super();
		this.settings = settings;
		this.table = t;
	}

	@Override
	public final void keyReleased(final KeyEvent e) {
		final String s = String.valueOf(e.getKeyChar()).toLowerCase();
		if (s.equals("/")) {
			this.settings.searchField.requestFocus();
			return;
		}
		final TableModel m = this.table.getModel();
		int offset = this.settings.lastRowModel;
		// After a match on the last row, offset becomes -1 so the search restarts at row 0. For
		// example, with 10 rows and lastRowModel 9, rows 0 to 9 are tried and the wrap loop does
		// nothing.
		if (this.settings.lastRowModel == m.getRowCount() - 1) {
			offset = -1;
		}
		// search after the last match first, then wrap around to the top
		for (int i = offset + 1; i < this.table.getRowCount(); ++i) {
			// i is a view row and is converted to a model row for the lookup, but the view index
			// is the one that gets selected and stored in lastRowModel.
			final Object o = m.getValueAt(this.table.convertRowIndexToModel(i), 1);
			// The column-1 value must be a String or null for this cast.
			final String text = o == null ? null : ((String) o).toLowerCase();
			if (text != null && text.startsWith(s)) {
				this.table.getSelectionModel().clearSelection();
				this.table.getColumnModel().getSelectionModel().clearSelection();
				this.table.setRowSelectionInterval(i, i);
				this.settings.lastRowModel = i;
				return;
			}
		}
		for (int i = 0; i < offset; ++i) {
			final Object o = m.getValueAt(this.table.convertRowIndexToModel(i), 1);
			final String text = o == null ? null : ((String) o).toLowerCase();
			if (text != null && text.startsWith(s)) {
				this.table.getSelectionModel().clearSelection();
				this.table.getColumnModel().getSelectionModel().clearSelection();
				this.table.setRowSelectionInterval(i, i);
				this.settings.lastRowModel = i;
				return;
			}
		}
	}
}
