/*
 * Cancel button handler for StartupPreferencesDialog; it disposes the dialog without calling
 * savePreferences, so the stored startup workspace is unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupPreferencesCancelListener implements ActionListener {

	private StartupPreferencesDialog owner;

	StartupPreferencesCancelListener(StartupPreferencesDialog owner)
    {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
        owner.dispose();
    }
}
