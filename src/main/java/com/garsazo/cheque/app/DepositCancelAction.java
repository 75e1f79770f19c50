/*
 * Escape-key action for the deposit dialog: marks the deposit as not confirmed and closes the
 * dialog, so its caller sees isConfirmed return false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DepositCancelAction extends AbstractAction
{
    private DepositDialog dialog;

    DepositCancelAction(final DepositDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
