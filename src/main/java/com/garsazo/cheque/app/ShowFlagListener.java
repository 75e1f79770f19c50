package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowFlagListener
implements ActionListener {
    private MainForm frame;

    ShowFlagListener(MainForm frame) {
        this.frame = frame;
    }

    /**
     * Mirrors checkBoxTwo's current selection into the voucher's option two each time the box is
     * clicked.
     */
    public final void actionPerformed(ActionEvent e) {
        if (!this.frame.frame.flagBoxI.isSelected()) {
            this.frame.frame.voucher.setFlagI(false);
        } else {
            this.frame.frame.voucher.setFlagI(true);
        }
    }
}
