/*
 * Stores the id of the selected Account as the template's account id on every item event from the
 * combo.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class TypeSelectListener implements ItemListener {
    TypeSelectListener(IssueTemplateDialog2 dialog, JComboBox comboBox) {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // The combo must hold Account items and have a selection; a null selection throws here
        // when getId is called.
        this.dialog.template.setAccountId(((Account)this.comboBox.getSelectedItem()).getId());
    }

    private IssueTemplateDialog2 dialog;
    private final JComboBox comboBox;
}
