/*
 * Save-button listener for the variant AuditCodeDialog constructor. It stores the window size,
 * then calls save, then sets saved to true.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeSaveAction implements ActionListener {
    private AuditCodeDialog dialog;
    
    AuditCodeSaveAction(AuditCodeDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.save();
        dialog.saved = true;
    }
}
