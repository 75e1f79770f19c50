/*
 * Escape key action registered by the workspace dialog's constructor; it disposes the dialog just
 * as the Close button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class WorkspaceEscapeAction extends AbstractAction {
    private WorkspaceDialog owner;

    WorkspaceEscapeAction(WorkspaceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
