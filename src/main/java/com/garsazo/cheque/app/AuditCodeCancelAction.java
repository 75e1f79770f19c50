/*
 * Escape-key action for AuditCodeDialog that stores the window size, closes the dialog and sets
 * saved to false, so isSaved reports no save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeCancelAction extends AbstractAction {
    private AuditCodeDialog dialog;
    
    AuditCodeCancelAction(AuditCodeDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
        dialog.saved = false;
    }
}
