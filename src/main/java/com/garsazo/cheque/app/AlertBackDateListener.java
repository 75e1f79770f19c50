/*
 * Keeps the dialog's back-date alert mode in step with its combo, writing ALLOW, ALERT or DISALLOW
 * for index 0, 1 or 2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class AlertBackDateListener implements ItemListener {

    private ChequeOptionsDialog owner;
    private final JComboBox alertBackCombo;

    AlertBackDateListener(ChequeOptionsDialog owner, JComboBox alertBackCombo) {
        this.owner = owner;
        this.alertBackCombo = alertBackCombo;
    }

    /**
     * Reads the combo's current index rather than the event, so the deselect and select events one
     * change fires both write the same mode.
     */
    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        if (alertBackCombo.getSelectedIndex() == 0) {
            owner.alertBackDate = "ALLOW";
        } else if (alertBackCombo.getSelectedIndex() == 1) {
            owner.alertBackDate = "ALERT";
        } else if (alertBackCombo.getSelectedIndex() == 2) {
            owner.alertBackDate = "DISALLOW";
        }
    }
}
