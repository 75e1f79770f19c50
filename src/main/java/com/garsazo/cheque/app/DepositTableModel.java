/*
 * Table model showing a list of Deposit objects as rows of date, description and amount text. It
 * keeps the list it is given, builds three ColumnSpec entries with titles from the message bundle,
 * and formats amounts with a grouping pattern built from the decimal pattern. Every column reports
 * String, and a bad row or failing lookup shows ------ instead of throwing.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.report.Deposit;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;

public final class DepositTableModel extends AbstractTableModel {

    private ColumnSpec[] columns = null;

    // --- Our list of Deposits ---
    private ArrayList deposits;

    // --- The Messages class ---
    private Messages bundle;

    // --- Decimal format for amounts ---
    private DecimalFormat amountFormat;

    public DepositTableModel(final Messages bundle, final ArrayList deposits,
                             final String decimalPattern) {
        this.deposits = deposits;
        this.bundle = bundle;
        // Built like the deposit dialog's amount display, so with a decimalPattern of 0.00 the
        // pattern #,###,##0.00 renders 1234567.5 as 1,234,567.50.
        final String pattern = "#,###,##" + decimalPattern;
        final DecimalFormat temp = new DecimalFormat(pattern);
        amountFormat = temp;
        DepositTableModel this1 = this;
        this1.columns = new ColumnSpec[3];
        this1.columns[0] = new ColumnSpec(this1.bundle.getString2("accountFrame.date"),20,2);
        this1.columns[1] = new ColumnSpec(this1.bundle.getString2("accountFrame.desc"),200,2);
        this1.columns[2] = new ColumnSpec(this1.bundle.getString2("accountFrame.amount"),200,2);
    }

    // --- How many rows are in the table ---
    public final int getRowCount() {
        // The row count is read from the list on every call rather than cached.
        return deposits.size();
    }

    // --- How many columns are in the table ---
    public final int getColumnCount() {
        return columns.length;
    }

    // --- Return the name of the given column ---
    public final String getColumnName(final int col) {
        return columns[col].getTitle();
    }

    // --- Return the class of the given column in the table ---
    public final Class getColumnClass(final int col) {
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            default:
                return String.class;
        }
    }

    // --- Returns the value of the field that should be displayed ---
    public final Object getValueAt(final int row, final int col) {
        try {
            if (row >= 0 && row <= getRowCount()) {
                // The list holds untyped objects, so each entry is cast to Deposit; a wrong type,
                // like any other exception here, falls into the catch and shows ------.
                final Deposit deposit = (Deposit) deposits.get(row);
                switch (col) {
                    case 0:
                        return ChequeUtils.formatTimestamp(deposit.getDate(), "Y / M / D");
                    case 1:
                        return deposit.getDescription();
                    case 2:
                        // Two trailing spaces keep the right-aligned amount off the cell's edge.
                        return amountFormat.format(deposit.getAmount()) + "  ";
                    default:
                        return "------";
                }
            } else {
                return "------";
            }
        } catch (final Exception ex) {
            return "------";
        }
    }
}
