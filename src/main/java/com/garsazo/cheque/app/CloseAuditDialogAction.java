/*
 * Escape action for the audit code list in management mode; it saves the window size first so the
 * size survives, then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAuditDialogAction extends AbstractAction
{
    private AuditCodeListDialog dialog;

    CloseAuditDialogAction(AuditCodeListDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.saveWindowSize();
        this.dialog.dispose();
    }
}
