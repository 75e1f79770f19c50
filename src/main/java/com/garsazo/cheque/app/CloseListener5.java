/*
 * Listener attached to DepositViewDialog's Close button. Any action disposes the dialog, with the
 * same effect as the Escape-key action.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener5
    implements ActionListener {

    CloseListener5(DepositViewDialog dlg)
    {
        dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        dialog.dispose();
    }

    private DepositViewDialog dialog;
}
