/*
 * Confirms the list dialog's selection. It does nothing while dialog.auditCodes is null; otherwise
 * it stores the window size, sets confirmed and disposes the dialog. A zero-length array passes
 * the check.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogConfirmListener implements ActionListener {
    private AuditCodeListDialog dialog;
    
    DialogConfirmListener(AuditCodeListDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        if (dialog.auditCodes == null) {
            return;
        }
        dialog.saveWindowSize();
        dialog.confirmed = true;
        dialog.dispose();
    }
}
