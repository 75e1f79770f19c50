/*
 * Closes the number-system dialog when its cancel button fires, so the choice made in it is never
 * saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener implements ActionListener
{
    private NumberSystemDialog owner;
    
    CancelDialogListener(final NumberSystemDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.dispose();
    }
}
