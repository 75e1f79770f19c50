/*
 * Gives a table type-ahead on column 1. Each released key selects the next row after
 * mainWindow.selectedTableRow whose column-1 text starts with the typed character, ignoring case
 * and wrapping to the top. A slash moves focus to mainWindow.payeeUserField instead.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class TableTypeAheadListener2 extends KeyAdapter {

    private final JTable table;
    private MainFrame mainWindow;

    public TableTypeAheadListener2(MainFrame mainWindow, JTable table) {
        this.mainWindow = mainWindow;
        this.table = table;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        String keyText = String.valueOf(e.getKeyChar()).toLowerCase();
        if (keyText.equals("/")) {
            mainWindow.payeeUserField.requestFocus();
            return;
        }

        TableModel model = table.getModel();

        int y = mainWindow.selectedTableRow;
        // At the last row, y becomes -1, so the search restarts at row 0 and the wrap loop is
        // skipped.
        if (mainWindow.selectedTableRow == model.getRowCount() - 1) {
            y = -1;
        }
        for (int x = (y + 1); x < model.getRowCount(); x++) {
            // Loop indices are view rows, converted to model rows so that sorting does not
            // misalign the lookup.
            String specifcTable = (String) model.getValueAt(table.convertRowIndexToModel(x), 1);
            if (specifcTable != null) specifcTable = specifcTable.toLowerCase();

            if (specifcTable != null && specifcTable.startsWith(keyText)) {
                table.getSelectionModel().clearSelection();
                table.getColumnModel().getSelectionModel().clearSelection();
                table.setRowSelectionInterval(x, x);
                mainWindow.selectedTableRow = x;
                return;
            }
        }
        // The wrap-around covers rows above the selection and leaves the selected row itself
        // unchecked: with 5 rows, row 2 selected and b typed, rows 3, 4, 0 and 1 are tried in that
        // order.
        for (int x = 0; x < y; x++) {
            String specifcTable = (String) model.getValueAt(table.convertRowIndexToModel(x), 1);
            if (specifcTable != null) specifcTable = specifcTable.toLowerCase();

            if (specifcTable != null && specifcTable.startsWith(keyText)) {
                table.getSelectionModel().clearSelection();
                table.getColumnModel().getSelectionModel().clearSelection();
                table.setRowSelectionInterval(x, x);
                mainWindow.selectedTableRow = x;
                return;
            }
        }
    }
}
