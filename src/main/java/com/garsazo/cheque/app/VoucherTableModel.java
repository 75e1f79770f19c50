/*
 * Table model for voucher line items: two editable columns, description and amount, backed by a
 * list of LineItem objects that the constructor pads to 200 rows. Reads format each stored price
 * with the zero text. Writes parse the amount, show a message dialog on bad input and clear the
 * price. Every write or reorder fires a table event and then calls updateTotal on the parent, so
 * the parent must be a PaymentVoucherFrame or the cast fails.
 */
package com.garsazo.cheque.app;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.report.LineItem;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;

public final class VoucherTableModel
extends AbstractTableModel {
    private ColumnSpec[] columns = null;
    /**
     * Row count that the list is padded up to; a list that already has 200 or more rows is kept as
     * it is and never trimmed.
     */
    private int maxRows = 200;
    /**
     * This is the caller's own list. Padding and every edit change that list, and getRows returns
     * it.
     */
    private ArrayList rows;
    private HashMap labels;
    private JFrame parentFrame;
    private Messages bundle;
    /**
     * Passed to formatNumber with each amount; the constructor replaces this default with the
     * caller's value.
     */
    private String zeroText = "0.00";

    public VoucherTableModel(JFrame parentFrame, Messages bundle, ArrayList rows, HashMap labels, String zero) {
        this.rows = rows;
        // Example: a list of 3 items gets 197 empty LineItem rows appended, giving 200.
        if (this.rows.size() < this.maxRows) {
            int missing = this.maxRows - this.rows.size();
            for (int i = 0; i < missing; ++i) {
                rows.add(new LineItem());
            }
        }
        this.labels = labels;
        this.parentFrame = parentFrame;
        this.bundle = bundle;
        this.zeroText = zero;
        
        // Initialize columns.
        this.columns = new ColumnSpec[2];
        // Column titles come from the labels map under pavItem and pavAmount; a missing key gives
        // a null title.
        this.columns[0] = new ColumnSpec((String)labels.get("pavItem"), 10, 4);
        this.columns[1] = new ColumnSpec((String)labels.get("pavAmount"), 100, 2);
    }

    public final boolean isCellEditable(int r, int c) {
        return true;
    }

    public final int getRowCount() {
        return this.rows.size();
    }

    public final int getColumnCount() {
        return this.columns.length;
    }

    public final String getColumnName(int column) {
        return this.columns[column].getName();
    }

    /**
     * Columns 0 and 1, and any other index, all report String, which matches what getValueAt
     * returns for the two shown columns.
     */
    public final Class getColumnClass(int column) {
        switch (column) {
            case 0: {
                return String.class;
            }
            case 1: {
                return String.class;
            }
        }
        return String.class;
    }

    public final Object getValueAt(int row, int col) {
        // A row outside the list reads as empty text instead of throwing; setValueAt indexes the
        // list directly.
        if (row < 0 || row >= this.rows.size()) {
            return "";
        }
        LineItem item = (LineItem)this.rows.get(row);
        switch (col) {
            case 0: {
                return item.getDescription();
            }
            case 1: {
                try {
                    // A price that does not parse, including the empty price of a blank row, shows
                    // as empty text rather than as the zero text.
                    return StringUtils.formatNumber(Double.parseDouble(item.getPrice()), this.zeroText);
                }
                catch (NumberFormatException e) {
                    return "";
                }
            }
            // Column -1 is not a displayed column; it returns the LineItem itself to callers that
            // ask for it.
            case -1: {
                return item;
            }
        }
        return "";
    }

    public final void setValueAt(Object value, int row, int col) {
        LineItem item = (LineItem)this.rows.get(row);
        switch (col) {
            case 0: {
                item.setDescription((String)value);
                break;
            }
            case 1: {
                // Blank or whitespace-only input clears the price without showing a dialog.
                if (((String)value).trim().length() > 0) {
                    try {
                        // The price is stored in Double's string form, so an input of 3 is stored
                        // as "3.0" and 12.50 as "12.5".
                        String amount = StringUtils.convertFullWidthDigits((String)value);
                        item.setPrice(String.valueOf(Double.parseDouble(amount)));
                    }
                    catch (NumberFormatException exc) {
                        // A value that still fails to parse shows the numberOnly message and
                        // leaves the price empty, so text that is not a number is never kept.
                        String[] text = new String[]{this.bundle.getString("paymentVoucherFrame.numberOnly")};
                        MessageDialog dialog = new MessageDialog(this.parentFrame, this.bundle, this.bundle.getString("paymentVoucherFrame.paymentVoucher"), this.bundle.getString("paymentVoucherFrame.paymentVoucher"), text, null, ImageLoader.loadIcon("images/info32.png"));
                        dialog.setVisible(true);
                        item.setPrice("");
                    }
                } else {
                    item.setPrice("");
                }
                break;
            }
        }
        this.rows.set(row, item);
        // Only this cell is announced as changed; the parent's updateTotal runs after the cell
        // event.
        this.fireTableCellUpdated(row, col);
        ((PaymentVoucherFrame)this.parentFrame).updateTotal();
    }

    public final ArrayList getRows() {
        return this.rows;
    }

    /**
     * Swaps the row with the one above it. Row 0 has nothing above, so it stays in place, but the
     * change event and the total update still run.
     */
    public final void moveUp(int row) {
        if (row > 0) {
            LineItem above = (LineItem)this.rows.get(row - 1);
            LineItem current = (LineItem)this.rows.get(row);
            this.rows.set(row, above);
            this.rows.set(row - 1, current);
        }
        this.fireTableDataChanged();
        ((PaymentVoucherFrame)this.parentFrame).updateTotal();
    }

    public final void moveDown(int row) {
        // The last row has nothing below it, so for that row only the event and the total update
        // run.
        if (row < this.rows.size() - 1) {
            LineItem current = (LineItem)this.rows.get(row);
            LineItem below = (LineItem)this.rows.get(row + 1);
            this.rows.set(row + 1, current);
            this.rows.set(row, below);
        }
        this.fireTableDataChanged();
        ((PaymentVoucherFrame)this.parentFrame).updateTotal();
    }

    /**
     * Fills the first row of the trailing empty run instead of appending, so the list never grows.
     * Example: with rows 0 to 4 filled and 5 to 199 empty, the scan stops at 4 and index is 5.
     * Empty rows between filled ones are not reused.
     */
    public final void insertRow(LineItem row) {
        // Find the first row of the trailing run of empty rows.
        int index = this.rows.size();
        for (int i = this.rows.size() - 1; i >= 0; --i) {
            LineItem r = (LineItem)this.rows.get(i);
            if (!r.isEmpty()) break;
            index = i;
        }
        // index stays at the list size when the last row is filled; that means no room and the
        // entry is dropped.
        if (index != this.rows.size()) {
            this.rows.set(index, row);
        }
        this.fireTableDataChanged();
        ((PaymentVoucherFrame)this.parentFrame).updateTotal();
    }

    /**
     * Replaces the item at the given index in place, so the index must already be within the list.
     */
    public final void setRow(int row, LineItem item) {
        this.rows.set(row, item);
        this.fireTableDataChanged();
        ((PaymentVoucherFrame)this.parentFrame).updateTotal();
    }

    /**
     * Puts a fresh LineItem in every row instead of removing rows, so the row count stays the same
     * (200 stays 200).
     */
    public final void clearRows() {
        for (int i = 0; i < this.rows.size(); ++i) {
            this.rows.set(i, new LineItem());
        }
        this.fireTableDataChanged();
        ((PaymentVoucherFrame)this.parentFrame).updateTotal();
    }
}
