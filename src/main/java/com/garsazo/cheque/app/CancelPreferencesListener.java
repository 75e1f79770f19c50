/*
 * Cancel button handler that disposes the preferences dialog without calling saveSettings, so
 * edits held in its fields are dropped.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelPreferencesListener implements ActionListener {

    private SystemPreferencesDialog owner;

    CancelPreferencesListener(SystemPreferencesDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
