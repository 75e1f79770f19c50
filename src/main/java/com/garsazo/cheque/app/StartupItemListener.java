/*
 * Maps the startup combo box position to the stored code kept in the zoom dialog's startupChoice,
 * which saveSettings writes and applies to MainFrame.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StartupItemListener implements ItemListener {
    private ZoomSettingsDialog owner;

    StartupItemListener(ZoomSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Positions 0 to 2 match the label order in buildUi; any other index, such as -1, leaves
        // startupChoice unchanged.
        switch (this.owner.startupBox.getSelectedIndex()) {
            case 0: {
                this.owner.startupChoice = "FIRST_CHEQUE_BOOK";
                break;
            }
            case 1: {
                this.owner.startupChoice = "LAST_OPEN_CHEQUE_BOOK";
                break;
            }
            case 2: {
                this.owner.startupChoice = "DASHBOARD";
            }
        }
    }
}
