/*
 * Cancel-button listener for AuditCodeDialog's first constructor. It records the window size,
 * disposes the dialog and clears saved, so callers that check isSaved skip reloading.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeCancelListener implements ActionListener {
    private AuditCodeDialog dialog;
    
    AuditCodeCancelListener(AuditCodeDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
        dialog.saved = false;
    }
}
