/*
 * Handles the license dialog's Cancel button by clearing its licensed flag before disposing it, so
 * the caller reads a refusal.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private LicenseDialog dialog;

    CancelButtonListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.licensed = false;
        dialog.dispose();
    }
}
