/*
 * On a SELECTED event, casts the combo's selected item to Integer, stores it as the template's
 * interval, then recalculates and refreshes the next cheque label.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class IntComboListener implements ItemListener {
    IntComboListener(IssueTemplateDialog2 dialog, JComboBox comboBox) {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            // The cast needs every item in this combo to be an Integer; any other type throws
            // ClassCastException here.
            this.dialog.template.setInterval((Integer)this.comboBox.getSelectedItem());
            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
        }

    }

    private IssueTemplateDialog2 dialog;
    private final JComboBox comboBox;
}
