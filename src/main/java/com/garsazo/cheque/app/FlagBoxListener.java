/*
 * Mirrors the flagBoxJ check box into the voucher's J flag each time the box fires an action: true
 * when it is selected, false otherwise.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlagBoxListener
implements ActionListener {
    private MainForm frame;

    FlagBoxListener(MainForm f) {
        this.frame = f;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!this.frame.frame.flagBoxJ.isSelected()) {
            this.frame.frame.voucher.setFlagJ(false);
        } else {
            this.frame.frame.voucher.setFlagJ(true);
        }
    }
}
