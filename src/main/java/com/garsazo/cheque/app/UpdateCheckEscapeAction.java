/*
 * Closes the update-check dialog on Escape and sets its confirmed flag to false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class UpdateCheckEscapeAction extends AbstractAction {

    private UpdateCheckDialog dialog;

    UpdateCheckEscapeAction(final UpdateCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.dispose();
        dialog.confirmed = false;
    }

}
