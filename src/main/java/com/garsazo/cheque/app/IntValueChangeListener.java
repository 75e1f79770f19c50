package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Writes the chosen interval and recalculates. The combo must hold Integer items, and only
 * SELECTED events act.
 */
final class IntValueChangeListener implements ItemListener {
    IntValueChangeListener(IssueTemplateDialog2 dialog, JComboBox comboBox) {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            this.dialog.template.setInterval((Integer)this.comboBox.getSelectedItem());
            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
        }

    }

    private IssueTemplateDialog2 dialog;
    private final JComboBox comboBox;
}
