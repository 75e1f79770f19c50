/*
 * On a SELECTED item event, stores the combo's selected index as the template's day index and
 * refreshes the next cheque. The DESELECTED events that Swing fires alongside are ignored, so each
 * change is handled once.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class IndexChangeListener implements ItemListener {
    IndexChangeListener(IssueTemplateDialog2 dialog, JComboBox comboBox) {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            this.dialog.template.setDayIndex(this.comboBox.getSelectedIndex());
            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
        }

    }

    private IssueTemplateDialog2 dialog;
    private final JComboBox comboBox;
}
