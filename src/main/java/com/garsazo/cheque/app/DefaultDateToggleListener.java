/*
 * Enables or disables the default-date combo with its checkbox and resets the dialog's day count:
 * checking gives 0, clearing gives -1, the value buildUi and saveSettings treat as no default
 * date.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class DefaultDateToggleListener implements ActionListener {

    private ChequeOptionsDialog owner;
    private final JCheckBox enableCheckBox;
    private final JComboBox defaultDateCombo;

    DefaultDateToggleListener(ChequeOptionsDialog owner, JCheckBox enableCheckBox, JComboBox defaultDateCombo) {
        this.owner = owner;
        this.enableCheckBox = enableCheckBox;
        this.defaultDateCombo = defaultDateCombo;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // setSelectedIndex(0) can fire DefaultDateChangeListener, which writes 0, so the
        // assignment after it must stay last; clearing from 7 goes 7, then 0, then -1.
        if (enableCheckBox.isSelected()) {
            defaultDateCombo.setEnabled(true);
            defaultDateCombo.setSelectedIndex(0);
            owner.defaultDateDays = 0;
        } else {
            defaultDateCombo.setEnabled(false);
            defaultDateCombo.setSelectedIndex(0);
            owner.defaultDateDays = -1;
        }
    }
}
