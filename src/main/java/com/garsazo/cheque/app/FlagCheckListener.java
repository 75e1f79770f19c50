/*
 * Mirrors the flagBoxK check box into the voucher's K flag each time the box fires an action: true
 * when it is selected, false otherwise.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlagCheckListener
implements ActionListener {
    private MainForm frame;

    FlagCheckListener(MainForm f) {
        this.frame = f;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!this.frame.frame.flagBoxK.isSelected()) {
            this.frame.frame.voucher.setFlagK(false);
        } else {
            this.frame.frame.voucher.setFlagK(true);
        }
    }
}
