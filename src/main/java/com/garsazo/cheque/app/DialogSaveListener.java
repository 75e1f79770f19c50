/*
 * Follows the same steps as the confirm listener. A null dialog.auditCodes stops it; otherwise the
 * size is stored, confirmed is set to true and the dialog is disposed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogSaveListener implements ActionListener {
    private AuditCodeListDialog dialog;
    
    DialogSaveListener(AuditCodeListDialog dialog) {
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
