/*
 * Ties a radio button's availability to a check box. When the box is cleared, it also zeroes the
 * template's bearer height, width, top and left, and in both cases redraws the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

final class ArchiveToggleAction
implements ActionListener {
    private TemplateDialog2 panel;
    private final JCheckBox checkBox;
    private final JRadioButton radioButton;

    /**
     * The third parameter is kept as the radio button that this action enables or disables.
     */
    ArchiveToggleAction(TemplateDialog2 dialog, JCheckBox checkBox, JRadioButton checkBox2) {
        this.panel = dialog;
        this.checkBox = checkBox;
        this.radioButton = checkBox2;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        if (this.checkBox.isSelected()) {
            this.radioButton.setEnabled(true);
        } else {
            this.radioButton.setEnabled(false);
            this.panel.template.setBearerHeight(0);
            this.panel.template.setBearerWidth(0);
            this.panel.template.setBearerTop(0);
            this.panel.template.setBearerLeft(0);
        }
        // Refresh runs on both branches, so the dialog is redrawn after either change.
        TemplateDialog2.refresh(this.panel);
    }
}
