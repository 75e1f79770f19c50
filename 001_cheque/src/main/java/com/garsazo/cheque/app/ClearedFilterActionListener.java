/*
 * Turns the two check boxes jcb_1 and jcb_2 into one status string on the shared report filter
 * each time either fires an action.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Sets the status filter from the outstanding and cleared check boxes.
 */
final class ClearedFilterActionListener implements ActionListener {

    private ReportFrameInitializer2 owner;
    private final JCheckBox jcb_1;
    private final JCheckBox jcb_2;

    ClearedFilterActionListener(ReportFrameInitializer2 owner, JCheckBox jcb_1, JCheckBox jcb_2) {
        this.owner = owner;
        this.jcb_1 = jcb_1;
        this.jcb_2 = jcb_2;
    }

    /**
     * Both boxes checked gives "all", only jcb_1 gives "outstanding", only jcb_2 gives "clear" and
     * neither gives an empty string; both boxes are read again on every event, so the order of
     * clicks does not matter.
     */
    public final void actionPerformed(ActionEvent evt) {
        if (jcb_1.isSelected() && jcb_2.isSelected()) {
            owner.frame.filter.setStatus("all");
        } else if (jcb_1.isSelected() == true) {
            owner.frame.filter.setStatus("outstanding");
        } else if (jcb_2.isSelected() == true) {
            owner.frame.filter.setStatus("clear");
        } else {
            owner.frame.filter.setStatus("");
        }
    }
}
