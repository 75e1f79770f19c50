/*
 * Handles the Save button by delegating to ViewerSettingsDialog.saveSettings, which closes the
 * dialog only after a successful commit.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewerSaveListener implements ActionListener {
    private ViewerSettingsDialog owner;

    ViewerSaveListener(ViewerSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.saveSettings();
    }
}
