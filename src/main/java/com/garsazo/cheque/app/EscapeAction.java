/*
 * Bound to Escape in the license dialog's root pane; it behaves like Cancel, clearing the licensed
 * flag and disposing the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction extends AbstractAction {
    private LicenseDialog dialog;

    EscapeAction(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.licensed = false;
        dialog.dispose();
    }
}
