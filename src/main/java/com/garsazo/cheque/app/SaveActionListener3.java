/*
 * Save button handler: it validates the form and copies it into the settings, then persists them
 * and restarts services, and it closes only if validation passed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener3 implements ActionListener
{
    private ApiSettingsDialog dialog;

    SaveActionListener3(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        if (this.dialog.validateAndSave()) {
            this.dialog.startServices();
            this.dialog.dispose();
        }
    }
}
