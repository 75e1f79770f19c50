/*
 * Cancel-button handler for the deposit dialog: closes it and clears the confirmed flag, so the
 * caller's isConfirmed check reports no deposit.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DepositCancelListener implements ActionListener
{
    private DepositDialog dialog;

    DepositCancelListener(final DepositDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        dialog.dispose();
        dialog.confirmed = false;
    }
}
