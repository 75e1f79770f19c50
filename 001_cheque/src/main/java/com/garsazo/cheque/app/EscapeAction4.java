package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Represents an action to bind to escape key.
 */
final class EscapeAction4 extends AbstractAction {

    /**
     * The owner dialog.
     */
    private PasswordDialog owner;

    /**
     * Creates a new instance.
     *
     * @param dialog    the owner dialog
     */
    EscapeAction4(PasswordDialog dialog) {
        super();
        owner = dialog;
    }

    /**
     * Closes the dialog after an escape action.
     *
     * @param arg0      the event to monitor
     */
    public final void actionPerformed(final ActionEvent arg0) {
        // Escape counts as a cancel; dispose also ends the modal wait in buildAndShow.
        owner.confirmed = false;
        owner.dispose();
    }

}
