/*
 * Forwards a double-click on the workspace list to the panel's edit listener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener3 extends MouseAdapter {
    private WorkspacePanel owner;

    DoubleClickListener3(WorkspacePanel workspacePanel) {
        this.owner = workspacePanel;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        // A double-click on a selected entry acts like the edit button. 1001 is
        // ActionEvent.ACTION_PERFORMED.
        if (mouseEvent.getClickCount() != 2 || this.owner.controller.selected == null) {
            return;
        }
        // With no edit listener attached, a double-click does nothing.
        if (this.owner.editListener != null) {
            this.owner.editListener.actionPerformed(new ActionEvent(mouseEvent.getSource(), 1001, "double-click"));
        }
    }
}
