/*
 * Writes the starAmountWord checkbox state into OptionsDialog2.starAmountWord each time the user
 * clicks it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class StarAmountWordActionListener implements ActionListener {
    private OptionsDialog2 parent;
    private final JCheckBox starAmountWord;

    StarAmountWordActionListener(OptionsDialog2 parent, JCheckBox starAmountWord) {
        this.parent = parent;
        this.starAmountWord = starAmountWord;
    }

    /**
     * isSelected() is read after the click has toggled the box, so the field takes the box's new
     * state.
     */
    public final void actionPerformed(ActionEvent ae) {
        if (this.starAmountWord.isSelected())
            this.parent.starAmountWord = true;
        else
            this.parent.starAmountWord = false;
    }
}
