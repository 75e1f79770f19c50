/*
 * Keeps OptionsDialog2.printedCannotEdit equal to the cannot-edit checkbox by re-reading
 * isSelected() on each item event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class CannotEditItemListener implements ItemListener {
    private OptionsDialog2 parent;
    private final JCheckBox cannotEdit;

    CannotEditItemListener(OptionsDialog2 parent, JCheckBox cannotEdit) {
        this.parent = parent;
        this.cannotEdit = cannotEdit;
    }

    /**
     * Item events also fire on programmatic setSelected, so the pre-selection made in showOptions
     * passes through here too.
     */
    public final void itemStateChanged(ItemEvent ie) {
        if (this.cannotEdit.isSelected())
            this.parent.printedCannotEdit = true;
        else
            this.parent.printedCannotEdit = false;
    }
}
