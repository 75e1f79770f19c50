/*
 * Button listener that closes the license details dialog: each click disposes the dialog given to
 * the constructor.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseCloseListener implements ActionListener {
    private LicenseDetailsDialog dialog;

    LicenseCloseListener(LicenseDetailsDialog dialog1) {
        this.dialog = dialog1;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
