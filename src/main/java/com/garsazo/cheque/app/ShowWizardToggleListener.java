/*
 * On each click, sets the welcome dialog's showWizard flag to the inverse of the checkbox. The
 * change stays in memory until the Guide or Using listener saves it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ShowWizardToggleListener implements ActionListener {
    private WelcomeDialog dialog;
    private final JCheckBox checkBox;

    ShowWizardToggleListener(WelcomeDialog dialog, JCheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    public final void actionPerformed(ActionEvent event) {
        if (this.checkBox.isSelected()) {
            this.dialog.showWizard = false;
        } else {
            this.dialog.showWizard = true;
        }

    }
}
