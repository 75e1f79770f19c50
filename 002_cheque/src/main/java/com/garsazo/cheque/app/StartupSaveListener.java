package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button; the dialog closes only when saving succeeds.
 */
final class StartupSaveListener implements ActionListener {

	private StartupPreferencesDialog owner;

	StartupSaveListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
        owner.savePreferences();
    }
}
