/*
 * Closes the footer preferences dialog without saving anything; the dialog's constructor binds it
 * to the Escape key on its root pane.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction6 extends AbstractAction
{
    private FooterPreferencesDialog owner;

    CloseDialogAction6(final FooterPreferencesDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.dispose();
    }
}
