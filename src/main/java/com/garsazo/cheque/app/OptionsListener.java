/*
 * Opens the startup options dialog over the panel's parent frame, localized with the controller's
 * localizer; the panel itself is left unchanged afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsListener implements ActionListener {
    private WorkspacePanel owner;

    OptionsListener(WorkspacePanel workspacePanel) {
        this.owner = workspacePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        new StartupDialog(this.owner.parentFrame, this.owner.controller.localizer).showDialog();
    }
}
