/*
 * Keeps the dialog's autoCompleteParticulars flag in step with its check box, which saveSettings
 * later stores as AUTO_COMPLETE_PARTICULARS and copies into MainFrame.autoSave. Only user clicks
 * reach it, because the setSelected call in buildUi fires no action event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Copies the check box state into owner.autoCompleteParticulars. Nothing reaches MainFrame or
 * the database until saveSettings runs.
 */
final class AutoCompleteParticularsListener implements ActionListener {

    private SystemPreferencesDialog owner;

    private final JCheckBox autoCompleteParticularsCheckBox;

    AutoCompleteParticularsListener(SystemPreferencesDialog owner, JCheckBox checkbox) {
        this.owner = owner;
        this.autoCompleteParticularsCheckBox = checkbox;
    }

    /**
     * The click has already toggled the box, so isSelected gives the new state. Cancel or Escape
     * drops it.
     */
    public final void actionPerformed(ActionEvent e) {
        if (this.autoCompleteParticularsCheckBox.isSelected()) {
            owner.autoCompleteParticulars = true;
        } else {
            owner.autoCompleteParticulars = false;
        }
    }
}
