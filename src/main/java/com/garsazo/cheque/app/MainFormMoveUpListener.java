/*
 * Moves the selected line item one row up and selects it at its new index.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFormMoveUpListener
implements ActionListener {
    private MainForm frame;

    MainFormMoveUpListener(MainForm f) {
        this.frame = f;
    }

    public final void actionPerformed(ActionEvent ae) {
        // Row 0 has no row above it, so nothing happens there. From row 3, the item moves to row 2
        // and row 2 is selected.
        if (this.frame.frame.selectedRow > 0) {
            this.frame.frame.lineItemModel.moveUp(this.frame.frame.selectedRow);
            this.frame.frame.lineItemTable.setRowSelectionInterval(this.frame.frame.selectedRow - 1, this.frame.frame.selectedRow - 1);
        }
    }
}
