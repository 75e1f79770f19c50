package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

/**
 * Type-Ahead Search Capability
 *
 */
final class TypeAheadSearch extends KeyAdapter {

	/**
	 * A JTable instance
	 */
	private final JTable table;
	
	private ChequeListPanel owner;

	/**
	 * The constructor sets the JTable.
	 * 
	 * @param table
	 *            a javax.swing.JTable
	 */
	public TypeAheadSearch(final ChequeListPanel owner, final JTable table) {
		this.owner = owner;
		
		this.table = table;
	}

	/**
	 * Highlights the rows that contain the user's input.
	 */
	@Override
	public final void keyReleased(final KeyEvent e) {
		/*
		 * The following rules apply:
		 * 1. Search starts where the user last left it (owner.selectedIndex),
		 * 2. If owner.selectedIndex is at the last row, search again through the JTable from row 0,
		 * 3. If nothing is found after the start position, search the rows before it from row 0,
		 * 4. Update owner.selectedIndex (the global variable) when a search term is found
		 */
		final String searchWord = String.valueOf(e.getKeyChar()).toLowerCase();
		String value;
		// Only the last key typed is used, so the search matches rows whose column-1 text starts
		// with that single character, ignoring case.
		int position = owner.selectedIndex;
		
		// This wraps around: with 5 rows and selectedIndex 4, position becomes -1, the first loop
		// scans rows 0 to 4 and the second loop does nothing.
		if (owner.selectedIndex == (table.getModel().getRowCount() - 1)) {
			position = -1;
		}

		// loop through the JTable
		for (int i = position + 1; i < table.getModel().getRowCount(); i++) {			
            value = (String)table.getModel().getValueAt(i, 1);
            value = (value == null) ? null : value.toLowerCase();
            
            if (value == null) {
				continue;
			}
            			
			if (value.startsWith(searchWord)) {
				// Both the row and column selections are cleared so that only the matched row
				// stays highlighted.
				table.getSelectionModel().clearSelection();
				table.getColumnModel().getSelectionModel().clearSelection();
				table.setRowSelectionInterval(i, i);
				owner.selectedIndex = i;

				return;
			}
		}

		// search again through the rows before the start position
		for (int i = 0; i < position; i++) {
			value = (String)table.getModel().getValueAt(i, 1);
			value = (value == null) ? null : value.toLowerCase();

			if (value == null) {
				continue;
			}

			if (value.startsWith(searchWord)) {
				table.getSelectionModel().clearSelection();
				table.getColumnModel().getSelectionModel().clearSelection();
				table.setRowSelectionInterval(i, i);
				owner.selectedIndex = i;

				return;
			}
		}
	}
}
