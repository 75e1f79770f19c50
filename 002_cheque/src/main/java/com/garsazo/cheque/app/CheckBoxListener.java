package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Listener on check selection in the show date checkbox.
 */
final class CheckBoxListener implements ItemListener {
    /**
     * The owner of the listener.
     */
    private StartupTask owner;

    /**
     * The check box of the listener.
     */
    private final JCheckBox checkBox;

    CheckBoxListener(StartupTask task, JCheckBox box) {
        owner = task;
        checkBox = box;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Reads the box's current state rather than the event's SELECTED or DESELECTED value, so
        // the register always ends up matching the box.
        if (checkBox.isSelected()) {
            owner.frame.register.setShowDate(true);
        } else {
            owner.frame.register.setShowDate(false);
        }
    }
}
