/*
 * Bound to the Escape key by the number-system dialog, this action disposes the dialog without
 * saving the choice.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction4 extends AbstractAction
{
    private NumberSystemDialog dialog;
    
    EscapeCloseAction4(final NumberSystemDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
