/*
 * Writes the starAmountNumber checkbox state into OptionsDialog2.starAmountNumber on each user
 * click.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class StarAmountNumberActionListener implements ActionListener {
    private OptionsDialog2 parent;
    private final JCheckBox starAmountNumber;

    StarAmountNumberActionListener(OptionsDialog2 parent, JCheckBox starAmountNumber) {
        this.parent = parent;
        this.starAmountNumber = starAmountNumber;
    }

    /**
     * That field defaults to true in the constructor, so until a click arrives the loaded or
     * default value stands.
     */
    public final void actionPerformed(ActionEvent ae) {
        if (this.starAmountNumber.isSelected())
            this.parent.starAmountNumber = true;
        else
            this.parent.starAmountNumber = false;
    }
}
