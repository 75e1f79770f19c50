package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Copies the check box state into owner.autoCompleteAuditCode. Nothing reaches MainFrame or the
 * database until saveSettings runs.
 */
final class AutoCompleteAuditCodeListener implements ActionListener {

    private SystemPreferencesDialog owner;

    private final JCheckBox autoCompleteAuditCodeCheckBox;

    AutoCompleteAuditCodeListener(SystemPreferencesDialog owner, JCheckBox checkbox) {
        this.owner = owner;
        this.autoCompleteAuditCodeCheckBox = checkbox;
    }

    public final void actionPerformed(ActionEvent e) {
        if (this.autoCompleteAuditCodeCheckBox.isSelected()) {
            owner.autoCompleteAuditCode = true;
        } else {
            owner.autoCompleteAuditCode = false;
        }
    }
}
