/*
 * Writes the combo's selected position into the template's day index and recalculates, acting only
 * on SELECTED events. The index is positional, so the combo's item order must match the template's
 * day indexes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class IndexSelectListener implements ItemListener {
    IndexSelectListener(IssueTemplateDialog2 dialog, JComboBox comboBox) {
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
