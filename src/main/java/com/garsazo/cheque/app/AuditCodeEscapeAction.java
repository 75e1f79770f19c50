/*
 * Escape-key action for the variant AuditCodeDialog constructor. It stores the window size,
 * disposes the dialog and sets saved to false, the same as its cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeEscapeAction extends AbstractAction {
    private AuditCodeDialog dialog;
    
    AuditCodeEscapeAction(AuditCodeDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
        dialog.saved = false;
    }
}
