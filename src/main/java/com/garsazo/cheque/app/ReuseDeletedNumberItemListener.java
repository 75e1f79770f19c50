/*
 * Keeps OptionsDialog2.reuseDeletedNumber equal to its checkbox on every item event, reading the
 * box rather than the event's state change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ReuseDeletedNumberItemListener implements ItemListener {
    private OptionsDialog2 parent;
    private final JCheckBox reuseDeletedNumber;

    ReuseDeletedNumberItemListener(
            OptionsDialog2 parent, JCheckBox reuseDeletedNumber) {
        this.parent = parent;
        this.reuseDeletedNumber = reuseDeletedNumber;
    }

    /**
     * Fires for selection and deselection alike, including when showOptions pre-selects the box.
     */
    public final void itemStateChanged(ItemEvent ie) {
        if (this.reuseDeletedNumber.isSelected())
            this.parent.reuseDeletedNumber = true;
        else
            this.parent.reuseDeletedNumber = false;
    }
}
