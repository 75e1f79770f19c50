/*
 * Runs the dialog's save when the Save button is pressed; save itself disposes the dialog on
 * success.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAction2 implements ActionListener
{
    private FooterPreferencesDialog owner;
    
    SaveAction2(final FooterPreferencesDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.save();
    }
}
