/*
 * Parses one half-open slice [startRow, endRow) of a ChequeTableModel's cheques into its row
 * cache, pairing each cheque with the row string at the same index.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Cheque;

final class RowLoader implements Runnable {

    private int startRow = 0;
    private int endRow = 0;
    private ChequeTableModel model;

    public RowLoader(ChequeTableModel model, int startRow, int endRow) {
        this.model = model;
        this.startRow = startRow;
        this.endRow = endRow;
    }

    @Override
    public final void run() {
        //cache row
        for (int i = startRow; i < endRow; i++) {
            // The last slices may run past the end of the list; the loop stops there.
            if (i >= model.cheques.size()) {
                return;
            }
            Cheque c = (Cheque) model.cheques.get(i);
            String r = (String) model.rows.get(i);

            model.cacheRow(c, r);
        }

    }

}
