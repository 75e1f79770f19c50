/*
 * Stores the chosen mark string on the dialog from the combo's index: 0 is "**", 1 is "***" and 2
 * is the U+2015 triple, matching the option order buildUi gives the combo.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class AsteriskChangeListener implements ItemListener {

    private ChequeOptionsDialog owner;
    private final JComboBox asteriskCombo;

    AsteriskChangeListener(ChequeOptionsDialog owner, JComboBox asteriskCombo) {
        this.owner = owner;
        this.asteriskCombo = asteriskCombo;
    }

    /**
     * buildUi adds this listener after the initial selection, so only user changes reach it.
     */
    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        if (asteriskCombo.getSelectedIndex() == 0) {
            owner.asteriskMark = "**";
        } else if (asteriskCombo.getSelectedIndex() == 1) {
            owner.asteriskMark = "***";
        } else if (asteriskCombo.getSelectedIndex() == 2) {
            owner.asteriskMark = "\u2015\u2015\u2015";
        }
    }
}
