/*
 * Maps the 180-day alert combo's selected index to a mode string on the dialog: 0 gives ALLOW, 1
 * gives ALERT and 2 gives DISALLOW. Any other index, such as -1 when nothing is selected, leaves
 * the mode as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class Alert180DateListener implements ItemListener {

    private ChequeOptionsDialog owner;
    private final JComboBox alert180Combo;

    Alert180DateListener(ChequeOptionsDialog owner, JComboBox alert180Combo) {
        this.owner = owner;
        this.alert180Combo = alert180Combo;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        if (alert180Combo.getSelectedIndex() == 0) {
            owner.alert180Date = "ALLOW";
        } else if (alert180Combo.getSelectedIndex() == 1) {
            owner.alert180Date = "ALERT";
        } else if (alert180Combo.getSelectedIndex() == 2) {
            owner.alert180Date = "DISALLOW";
        }
    }
}
