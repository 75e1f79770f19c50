package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button handler. The dialog closes only when validateAndSave accepts the amount.
 */
final class DepositSaveListener implements ActionListener
{
    private DepositDialog dialog;

    DepositSaveListener(final DepositDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // validateAndSave sets the confirmed flag only when the input is valid
        dialog.validateAndSave();
    }
}
