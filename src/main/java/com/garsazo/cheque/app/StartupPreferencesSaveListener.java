/*
 * Save button handler that delegates to StartupPreferencesDialog.savePreferences, which disposes
 * the dialog only when saving succeeds.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupPreferencesSaveListener implements ActionListener {

	private StartupPreferencesDialog owner;

	StartupPreferencesSaveListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
        owner.savePreferences();
    }
}
