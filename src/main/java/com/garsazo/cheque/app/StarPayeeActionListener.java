/*
 * Mirrors the starPayee checkbox into OptionsDialog2.starPayee whenever the user clicks it;
 * programmatic setSelected calls don't reach it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class StarPayeeActionListener implements ActionListener {
    private OptionsDialog2 parent;
    private final JCheckBox starPayee;

    StarPayeeActionListener(OptionsDialog2 parent, JCheckBox starPayee) {
        this.parent = parent;
        this.starPayee = starPayee;
    }

    /**
     * Only the field changes; the side combo next to the box stays enabled either way.
     */
    public final void actionPerformed(ActionEvent ae) {
        if (this.starPayee.isSelected())
            this.parent.starPayee = true;
        else
            this.parent.starPayee = false;
    }
}
