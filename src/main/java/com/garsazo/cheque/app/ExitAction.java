/*
 * Escape-key action for the workspace dialog: it disposes the dialog, then ends the whole JVM with
 * status 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ExitAction extends AbstractAction {
    private WorkspaceDialog2 dialog;

    ExitAction(WorkspaceDialog2 workspaceDialog2) {
        this.dialog = workspaceDialog2;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.dialog.dispose();
        System.exit(0);
    }
}
