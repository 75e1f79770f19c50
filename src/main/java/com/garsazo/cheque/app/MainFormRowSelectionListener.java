/*
 * Stores the lowest selected table row index in the frame's selectedRow, which the move and load
 * listeners read.
 */
package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MainFormRowSelectionListener
implements ListSelectionListener {
    private MainForm frame;

    MainFormRowSelectionListener(MainForm f) {
        this.frame = f;
    }

    public final void valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        // An empty selection keeps the last selectedRow. With rows 2 to 4 selected, selectedRow
        // becomes 2.
        if (!lsm.isSelectionEmpty()) {
            this.frame.frame.selectedRow = lsm.getMinSelectionIndex();
        }
    }
}
