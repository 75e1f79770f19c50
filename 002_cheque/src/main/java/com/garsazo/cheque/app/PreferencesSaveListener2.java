/*
 * Forwards the save button press to SystemPreferencesDialog.savePreferences, which stores the
 * edited settings and closes the dialog once they commit.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesSaveListener2 implements ActionListener {

	private SystemPreferencesDialog owner;
	PreferencesSaveListener2(SystemPreferencesDialog owner)
    {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
        owner.savePreferences();
    }
}
