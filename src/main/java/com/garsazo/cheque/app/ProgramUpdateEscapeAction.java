/*
 * Escape-key action that declines the program update: the confirmed flag is cleared before the
 * dialog is disposed, so escape always means no.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ProgramUpdateEscapeAction extends AbstractAction {
    private ProgramUpdateDialog dialog;

    ProgramUpdateEscapeAction(ProgramUpdateDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        this.dialog.updateConfirmed = false;
        this.dialog.dispose();
    }
}
