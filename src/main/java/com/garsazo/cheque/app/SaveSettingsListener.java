/*
 * Connects the dialog's save button to saveSettings, which stores the chosen number system and
 * closes the dialog when the save succeeds.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveSettingsListener implements ActionListener
{
    private NumberSystemDialog owner;
    
    SaveSettingsListener(final NumberSystemDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.owner.saveSettings();
    }
}
