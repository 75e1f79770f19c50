/*
 * Keyboard shortcut handler for the payee table. Typing / moves focus to a search field, and any
 * other key jumps to the next row whose model column 1 starts with that character, ignoring case.
 * The search starts just after the row held in PayeeListDialog.selectedIndex, which
 * PayeeSelectionHandler also sets, and wraps around. Pressing the same letter repeatedly therefore
 * cycles through the matching rows.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

final class PayeeKeyListener extends KeyAdapter {

    private PayeeListDialog parent;

    private final JTable table;

    private JTextField searchField;

    /**
     * Constructor.
     */
    public PayeeKeyListener(PayeeListDialog parent, JTable table, JTextField searchField) {
        this.parent = parent;
        this.table = table;
        this.searchField = searchField;
    }

    public final void keyReleased(KeyEvent ke) {
        String digit = String.valueOf(ke.getKeyChar()).toLowerCase();

        // Uses the search field given to the constructor when there is one, otherwise the parent's
        // own field.
        if(digit.equals("/")) {
            if(searchField!=null) {
                searchField.requestFocus();
            }
            else {
                parent.searchField.requestFocus();
            }
        }
        else {
            TableModel model = table.getModel();
            String s = null;

            int start = parent.selectedIndex;

            // From the last row, or with no selection (-1), the first loop scans every row from 0
            // and the wrap-around loop does nothing. With 5 rows and row 2 selected, rows 3, 4, 0
            // and 1 are tried in that order; row 2 itself is not.
            if (parent.selectedIndex == model.getRowCount() - 1) { //last row
                start = -1;
            }
            for(int i=start+1;i<model.getRowCount();i++) {
                // i is a view row and is converted to the model row before reading, so the search
                // follows the table's current sort order.
                s = (String)model.getValueAt(table.convertRowIndexToModel(i), 1);
                if(s!=null) s = s.toLowerCase();

                if(s!=null && s.startsWith(digit)) {
                    table.getSelectionModel().clearSelection();
                    table.getColumnModel().getSelectionModel().clearSelection();
                    table.setRowSelectionInterval(i, i);
                    parent.selectedIndex = i;
                    return;
                }
            }
            for(int i=0;i<start;i++) {
                s = (String)model.getValueAt(table.convertRowIndexToModel(i), 1);
                if(s!=null) s = s.toLowerCase();

                if(s!=null && s.startsWith(digit)) {
                    table.getSelectionModel().clearSelection();
                    table.getColumnModel().getSelectionModel().clearSelection();
                    table.setRowSelectionInterval(i, i);
                    parent.selectedIndex = i;
                    return;
                }
            }
        }
    }
}
