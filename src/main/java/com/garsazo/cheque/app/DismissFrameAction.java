/*
 * Clears the account dialog's saved flag before closing it, so anything reading saved after the
 * close sees false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissFrameAction extends AbstractAction
{
    private AccountDialog frame;

    DismissFrameAction(AccountDialog frame)
    {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        frame.saved = false;
        frame.dispose();
    }
}
