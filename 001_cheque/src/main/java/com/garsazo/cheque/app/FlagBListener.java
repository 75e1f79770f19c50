/*
 * Keeps flag B of the shared report filter equal to the checked state of check box jcb_0, updating
 * it on every item event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Copies the state of its check box into a report filter flag.
 */

final class FlagBListener implements ItemListener {
    private ReportFrameInitializer2 owner;

    private final JCheckBox jcb_0;

    FlagBListener(ReportFrameInitializer2 owner, JCheckBox jcb_0) {
        this.owner = owner;
        this.jcb_0 = jcb_0;
    }

    /**
     * Reads the box's current state instead of the event's state change, so the flag matches the
     * box after any select or deselect event.
     */
    public final void itemStateChanged(ItemEvent evt) {
        if (jcb_0.isSelected()) {
            owner.frame.filter.setFlagB(true);
        } else {
            owner.frame.filter.setFlagB(false);
        }
    }
}
