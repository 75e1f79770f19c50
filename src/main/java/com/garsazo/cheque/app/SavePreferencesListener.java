/*
 * Save button handler that calls saveSettings, which persists the edits and disposes the dialog
 * only when every write and the commit succeed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePreferencesListener implements ActionListener {

    private SystemPreferencesDialog owner;

    SavePreferencesListener(SystemPreferencesDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.saveSettings();
    }
}
