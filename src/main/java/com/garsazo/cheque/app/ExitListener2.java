/*
 * Close-button handler for the workspace dialog: it disposes the dialog and exits the JVM with
 * status 0, so control never returns to the caller.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener2 implements ActionListener {
    private WorkspaceDialog2 dialog;

    ExitListener2(WorkspaceDialog2 workspaceDialog2) {
        this.dialog = workspaceDialog2;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.dialog.dispose();
        System.exit(0);
    }
}
