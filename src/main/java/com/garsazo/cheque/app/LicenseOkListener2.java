/*
 * Handles the license dialog's enter-key button: it disposes the dialog first, then casts the
 * dialog's owner to MainFrame and asks it to check the license.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseOkListener2 implements ActionListener {
    private LicenseDetailsDialog dialog;

    LicenseOkListener2(LicenseDetailsDialog dialog1) {
        this.dialog = dialog1;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
        ((MainFrame) this.dialog.owner).checkLicense();
    }
}
