/*
 * Turns the default-date combo's index into the day count held on the dialog: 0 gives 0, 1 gives 1
 * and 2 gives 7, so picking the third entry later saves "7".
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class DefaultDateChangeListener implements ItemListener {

    private ChequeOptionsDialog owner;
    private final JComboBox defaultDateCombo;

    DefaultDateChangeListener(ChequeOptionsDialog owner, JComboBox defaultDateCombo) {
        this.owner = owner;
        this.defaultDateCombo = defaultDateCombo;
    }

    /**
     * An index of -1 leaves defaultDateDays untouched.
     */
    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        if (defaultDateCombo.getSelectedIndex() == 0) {
            owner.defaultDateDays = 0;
        } else if (defaultDateCombo.getSelectedIndex() == 1) {
            owner.defaultDateDays = 1;
        } else if (defaultDateCombo.getSelectedIndex() == 2) {
            owner.defaultDateDays = 7;
        }
    }
}
