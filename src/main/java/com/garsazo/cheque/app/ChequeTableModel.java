/*
 * Presents a list of cheques as a nine-column Swing table whose cells come from pre-parsed
 * ChequeRecord objects. The constructor builds the column headers, then splits the cheque list
 * among five RowLoader threads, and each thread calls cacheRow to parse its slice into a static
 * cache that all instances share. getValueAt later looks each cheque up in that cache by its id
 * and file name, so every cheque must be cached before the table reads it. Besides the visible
 * columns, a few column codes outside 0 to 8 return hidden per-row data.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;

/**
 * Cheque Table model for main window.
 */
public final class ChequeTableModel extends AbstractTableModel {

    /**
     * Raw row strings, read by index in step with cheques; getRowCount reports the size of this
     * list.
     */
    ArrayList rows;
    ArrayList cheques;
    private ColumnSpec[] columns = null;
    private Messages messageSource;
    /**
     * Static, so parsed records outlive this model and are shared by every instance; keys join
     * cheque id and file name with ":_:_:", and a repeated key replaces the older record.
     */
    private static HashMap rowCache = new HashMap();
    private String styleName = "Standard";
    private String formatCode = "0";
    private boolean loaded = false;
    /**
     * The constructor waits on this monitor, and loadRowsInParallel notifies it once loaded is
     * set.
     */
    private Object lock = Boolean.FALSE;

    public ChequeTableModel(Messages messageSource, ArrayList spans, ArrayList cheques, String formatCode) {
        this.cheques = cheques;
        this.rows = spans;
        this.messageSource = messageSource;
        this.formatCode = formatCode;
        styleName = MainFrame.numberStyle;

        // Headers come from the message source; indices 0 to 8 must match the cases in
        // getColumnClass and getValueAt.
        columns = new ColumnSpec[9];
        columns[0] = new ColumnSpec(messageSource.getString2("ccFrame.chequeNumber"), 20, 4);
        columns[1] = new ColumnSpec(messageSource.getString2("ccFrame.payee"), 200, 2);
        columns[2] = new ColumnSpec(messageSource.getString2("ccFrame.amount"), 20, 2);
        columns[3] = new ColumnSpec(messageSource.getString2("ccFrame.date"), 20, 4);
        columns[4] = new ColumnSpec(messageSource.getString2("chequeFrame.notes"), 20, 4);
        columns[5] = new ColumnSpec(messageSource.getString2("chequeFrame.auditCode"), 20, 4);
        columns[6] = new ColumnSpec(messageSource.getString2("chequeFrame.status"), 20, 4);
        columns[7] = new ColumnSpec(messageSource.getString2("chequeFrame.remarks"), 20, 4);
        columns[8] = new ColumnSpec(messageSource.getString2("paymentVoucherFrame.paymentVoucherNumber"), 20, 4);

        loaded = false;

        // in parrallal process
        loadRowsInParallel();

        // Blocks until loaded is true; loadRowsInParallel sets it only after joining every loader
        // thread, and an interrupt just loops back to check again.
        while (!loaded) {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                    // null statement
                }
            }
        }
    }

    private void loadRowsInParallel() {
        Thread threads[] = new Thread[5];
        RowLoader loaders[] = new RowLoader[5];
        for (int x = 0; x < 5; x++) {
            // Each slice is one more than a fifth of the list, so the five half-open ranges cover
            // it all: 12 cheques give m = 3 and ranges 0-3, 3-6, 6-9, 9-12, 12-15, and RowLoader
            // stops at the end of the list.
            int m = cheques.size() / 5 + 1;
            loaders[x] = new RowLoader(this, x * m, (x + 1) * m);
            threads[x] = new Thread(loaders[x]);
        }
        // runs parallal threads
        for (int x = 0; x < 5; x++) {
            threads[x].start();
        }

        for (int x = 0; x < 5; x++) {
            try {
                threads[x].join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        loaded = true;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public final void cacheRow(Cheque cheque, String row) {
        String key = cheque.getId() + ":_:_:" + cheque.getFileName();
        synchronized (rowCache) {
            // Parsing runs inside the lock, so the loader threads parse and store one row at a
            // time.
            ChequeRecord parseCheque = ChequeRecord.parseCheque(messageSource, cheque, row, formatCode, styleName);
            rowCache.put(key, parseCheque);
        }
    }

    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final int getColumnCount() {
        return columns.length;
    }

    @Override
    public final String getColumnName(int index) {
        return columns[index].getName();
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                // Amount is the only numeric column, so sorting and rendering can treat it as a
                // number; code 999 reports File.
                return Double.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
            case 8:
                return String.class;
            case 999:
                return File.class;
        }
        return String.class;
    }

    @Override
    public final Object getValueAt(int x, int y) {
        // A negative row index yields an empty string instead of a lookup.
        if (x < 0 || x > getRowCount()) {
            return "";
        }

        Cheque cheque = (Cheque) cheques.get(x);

        String key = cheque.getId() + ":_:_:" + cheque.getFileName();

        ChequeRecord cr = (ChequeRecord) rowCache.get(key);

        // Codes outside 0 to 8 expose hidden data: 888 gives the source, -2 the account id, and -1
        // or 999 the record's file.
        if (y == 888) {
            return cr.getSource();
        } else if (y == -2) {
            return cr.getAccountId();
        } else if (y == -1 || y == 999) {
            return cr.getFile();
        }

        switch (y) {
            case 0:
                return cr.getChequeNumberText();

            case 1:
                return cr.getPayee();

            case 2:
                return cr.getAmount();

            case 3:
                return cr.getDate();

            case 4:
                return cr.getNotes();
            case 5:
                return cr.getAuditCode();
            case 6:
                return cr.getStatus();

            case 7:
                return cr.getRemarks();
            case 8:
                return cr.getPavNumber();
            case 999:
                return cheque.getFile();
            default:
                return "";
        }

    }
}
