/*
 * Writes the empty-date alert mode into the dialog whenever its combo fires an item event; index
 * 0, 1 and 2 map to ALLOW, ALERT and DISALLOW.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class AlertEmptyDateListener implements ItemListener {

    private ChequeOptionsDialog owner;
    private final JComboBox alertEmptyDateCombo;

    AlertEmptyDateListener(ChequeOptionsDialog owner, JComboBox alertEmptyDateCombo) {
        this.owner = owner;
        this.alertEmptyDateCombo = alertEmptyDateCombo;
    }

    /**
     * buildUi adds this listener before it sets the initial index, so a starting index of 1 or 2
     * fires it and writes back the mode just loaded.
     */
    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        if (alertEmptyDateCombo.getSelectedIndex() == 0) {
            owner.alertEmptyDate = "ALLOW";
        } else if (alertEmptyDateCombo.getSelectedIndex() == 1) {
            owner.alertEmptyDate = "ALERT";
        } else if (alertEmptyDateCombo.getSelectedIndex() == 2) {
            owner.alertEmptyDate = "DISALLOW";
        }
    }
}
