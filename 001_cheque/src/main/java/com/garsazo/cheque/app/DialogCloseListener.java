package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the close button.
 *
 */
final class DialogCloseListener implements ActionListener {

    /**
     * Reference to the dialog.
     */
    private AddressDialog dialog;

    /**
     * Default constructor.
     *
     * @param dialog1
     *                dialog which this listeners needs to close.
     */
    DialogCloseListener(final AddressDialog dialog1) {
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
