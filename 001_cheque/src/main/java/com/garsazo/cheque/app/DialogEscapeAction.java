package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for the escape key.
 *
 */
final class DialogEscapeAction extends AbstractAction {

    /**
     * Reference to the dialog.
     */
    private AddressDialog dialog;

    /**
     * Default constructor.
     *
     * @param dialog1
     *                dialog which this action needs to close.
     */
    DialogEscapeAction(final AddressDialog dialog1) {
        this.dialog = dialog1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Disposing the modal dialog ends the blocking setVisible call in showDialog, which then
        // closes the connection.
        dialog.dispose();
    }
}
