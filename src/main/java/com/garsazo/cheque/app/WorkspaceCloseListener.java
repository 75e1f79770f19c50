/*
 * Handles the Close button by disposing the workspace dialog, which ends the modal setVisible call
 * in buildUi.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WorkspaceCloseListener implements ActionListener {
    private WorkspaceDialog owner;

    WorkspaceCloseListener(WorkspaceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
