/*
 * Cancel-button listener used by the variant AuditCodeDialog constructor. Like the other cancel
 * paths, it saves the window size, disposes the dialog and leaves saved false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeCloseListener implements ActionListener {
    private AuditCodeDialog dialog;
    
    AuditCodeCloseListener(AuditCodeDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
        dialog.saved = false;
    }
}
