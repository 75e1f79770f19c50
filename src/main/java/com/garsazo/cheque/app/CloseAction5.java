/*
 * Action bound to the Escape key in DepositViewDialog's root pane. Performing it disposes that
 * dialog, which ends its modal display.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction5 extends AbstractAction
{

    CloseAction5(DepositViewDialog dlg)
    {
        dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }

    private DepositViewDialog dialog;
}
