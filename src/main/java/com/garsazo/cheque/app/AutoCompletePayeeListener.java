/*
 * Keeps the dialog's autoCompletePayee flag in step with its check box, which saveSettings later
 * stores as AUTO_COMPLETE_PAYEE and copies into MainFrame.animateTransitions. Only user clicks
 * reach it, because buildUi's setSelected fires no action event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Copies the check box state into owner.autoCompletePayee. MainFrame and the database change
 * only in saveSettings.
 */
final class AutoCompletePayeeListener implements ActionListener {

    private SystemPreferencesDialog owner;

    private final JCheckBox autoCompletePayeeCheckBox;

    AutoCompletePayeeListener(SystemPreferencesDialog owner, JCheckBox checkbox) {
        this.owner = owner;
        this.autoCompletePayeeCheckBox = checkbox;
    }

    /**
     * The click has already toggled the box, so isSelected gives the new state.
     */
    public final void actionPerformed(ActionEvent e) {
        if (this.autoCompletePayeeCheckBox.isSelected()) {
            owner.autoCompletePayee = true;
        } else {
            owner.autoCompletePayee = false;
        }
    }
}
