/*
 * Implements the ColumnWidthListener hook by saving the column-width string it receives into the
 * static MainFrame.chequeColumnWidths.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;


final class TableFilterListener extends ColumnWidthListener {
    @Override
    public final void persistColumnWidths(String columnWidths) {
        MainFrame.chequeColumnWidths = columnWidths;
    }

    private MainFrame frame;

    TableFilterListener(MainFrame frame, JTable table) {
        super(table);
        this.frame = frame;
    }
}
