/*
 * Button listener for AuditCodeListDialog. It saves the window size and disposes the dialog;
 * confirmed keeps its current value.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCancelListener implements ActionListener {
    private AuditCodeListDialog dialog;
    
    DialogCancelListener(AuditCodeListDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
