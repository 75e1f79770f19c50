package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Mirrors the check box state into the report panel through setShowPvNumber.
 */
final class CheckBoxFlagListener implements ItemListener {

    private ReportFrameInitializer parent;
    final private JCheckBox flag;

    CheckBoxFlagListener(ReportFrameInitializer parent, JCheckBox flag) {
        this.parent = parent;
        this.flag = flag;
    } // end Constructor

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        // Reads isSelected() rather than the event type, so the value always matches the box.
        if (flag.isSelected())
            parent.frame.reportPanel.setShowPvNumber(true);
        else
            parent.frame.reportPanel.setShowPvNumber(false);
    } // end itemStateChanged

}
