/*
 * Copies the cannot-delete checkbox state into OptionsDialog2.printedCannotDelete on each item
 * change, reading isSelected() rather than the event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class CannotDeleteItemListener implements ItemListener {
    private OptionsDialog2 parent;
    private final JCheckBox cannotDelete;

    CannotDeleteItemListener(OptionsDialog2 parent, JCheckBox cannotDelete) {
        this.parent = parent;
        this.cannotDelete = cannotDelete;
    }

    /**
     * Also runs when showOptions pre-selects the box, which rewrites the flag with the same true
     * value.
     */
    public final void itemStateChanged(ItemEvent ie) {
        if (this.cannotDelete.isSelected())
            this.parent.printedCannotDelete = true;
        else
            this.parent.printedCannotDelete = false;
    }
}
