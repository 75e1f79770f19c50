/*
 * Save-button listener for AuditCodeDialog's first constructor. It records the window size before
 * save can dispose the dialog, then runs save and sets saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeSaveListener implements ActionListener {
    private AuditCodeDialog dialog;
    
    AuditCodeSaveListener(AuditCodeDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.save();
        dialog.saved = true;
    }
}
