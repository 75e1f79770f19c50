/*
 * Toggles the default-date combo with its checkbox and resets OptionsDialog2.defaultDateCount to
 * match the new state.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class DefaultDateActionListener implements ActionListener {
    private OptionsDialog2 parent;
    private final JCheckBox setDefault;
    private final JComboBox defaultDate;

    DefaultDateActionListener(
            OptionsDialog2 parent, JCheckBox setDefault, JComboBox defaultDate) {
        this.parent = parent;
        this.setDefault = setDefault;
        this.defaultDate = defaultDate;
    }

    /**
     * Either branch puts the combo back on its first entry; checking sets the count to 0 (today)
     * and unchecking sets it to -1, which showOptions reads as no default date.
     */
    public final void actionPerformed(ActionEvent ae) {
        if (this.setDefault.isSelected()) {
            this.defaultDate.setEnabled(true);
            this.defaultDate.setSelectedIndex(0);
            this.parent.defaultDateCount = 0;
        } else {
            this.defaultDate.setEnabled(false);
            this.defaultDate.setSelectedIndex(0);
            this.parent.defaultDateCount = -1;
        }
    }
}
