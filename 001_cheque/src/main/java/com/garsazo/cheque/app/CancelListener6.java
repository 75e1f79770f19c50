package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Responds to click on the cancel button of password dialog.
 */
final class CancelListener6 implements ActionListener {

    /**
     * The owner dialog.
     */
    private PasswordDialog owner;

    /**
     * Creates a new listener.
     *
     * @param dialog    the owner dialog
     */
    CancelListener6(PasswordDialog dialog) {
        owner = dialog;
    }

    /**
     * Closes the dialog.
     *
     * @param anArg0    the event
     */
    public final void actionPerformed(final ActionEvent anArg0) {
        // Same effect as escape: confirmed is false and dispose ends the modal wait, so the caller
        // reads isConfirmed.
        owner.confirmed = false;
        owner.dispose();
    }

}
