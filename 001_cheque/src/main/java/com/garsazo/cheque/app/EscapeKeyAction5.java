/*
 * Swing action bound to the Escape key of the license details dialog; running it disposes that
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction5 extends AbstractAction {
    private LicenseDetailsDialog dialog;

    EscapeKeyAction5(LicenseDetailsDialog dialog1) {
        this.dialog = dialog1;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
