/*
 * Copies the payee-name caps checkbox into OptionsDialog2.payeeNameCaps by reading isSelected() on
 * each action event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class PayeeNameCapsActionListener implements ActionListener {
    private OptionsDialog2 parent;
    private final JCheckBox payeeNameCaps;

    PayeeNameCapsActionListener(OptionsDialog2 parent, JCheckBox payeeNameCaps) {
        this.parent = parent;
        this.payeeNameCaps = payeeNameCaps;
    }

    /**
     * Action events come only from user clicks, not from the setSelected call in showOptions, so
     * the field starts from its loaded value.
     */
    public final void actionPerformed(ActionEvent ae) {
        if (this.payeeNameCaps.isSelected())
            this.parent.payeeNameCaps = true;
        else
            this.parent.payeeNameCaps = false;
    }
}
