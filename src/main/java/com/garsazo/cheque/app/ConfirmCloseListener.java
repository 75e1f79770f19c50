/*
 * Handles the load button of a ParticularsListDialog. It sets the dialog's cancelled flag to true,
 * stores the window size and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirm-and-close listener for the load-mode dialog.
 */
final class ConfirmCloseListener implements ActionListener
{
    private ParticularsListDialog dialog;

    ConfirmCloseListener(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // While items is still null the click does nothing and the dialog stays open.
        if (dialog.items == null) return;
        dialog.cancelled = true;
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
