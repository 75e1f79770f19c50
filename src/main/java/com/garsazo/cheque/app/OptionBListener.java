/*
 * Copies the checkbox into the template's auto-issue flag on each item event; reading isSelected
 * rather than the event handles both directions alike.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class OptionBListener implements ItemListener {
    OptionBListener(IssueTemplateDialog2 dialog, JCheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        this.dialog.template.setAutoIssue(this.checkBox.isSelected());
    }

    private IssueTemplateDialog2 dialog;
    private final JCheckBox checkBox;
}
