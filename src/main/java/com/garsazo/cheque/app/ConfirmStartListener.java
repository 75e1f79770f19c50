/*
 * Start-button handler for the dialog's auto-start mode. Once the user confirms the selected
 * workspace, it closes the dialog and sets its started flag; it launches nothing itself.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmStartListener implements ActionListener {
    private WorkspaceDialog2 dialog;

    ConfirmStartListener(WorkspaceDialog2 workspaceDialog2) {
        this.dialog = workspaceDialog2;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (this.dialog.selected == null) {
            return;
        }
        // A result of 0 from show counts as confirmation; any other answer leaves the dialog open
        // and the flag unchanged.
        if (new OptionDialog(this.dialog.frame, this.dialog.bundle, String.valueOf(this.dialog.bundle.getString2("workspaceFrame.startWorkspaceConfirm1")) + this.dialog.selected.getName() + this.dialog.bundle.getString2("workspaceFrame.startWorkspaceConfirm2"), this.dialog.bundle.getString2("workspaceFrame.confirmation")).show() == 0) {
            this.dialog.dispose();
            this.dialog.started = true;
        }
    }
}
