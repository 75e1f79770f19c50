/*
 * Action for AuditCodeListDialog that stores the dialog's window size and then disposes it,
 * without setting confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogCancelAction extends AbstractAction {
    private AuditCodeListDialog dialog;
    
    DialogCancelAction(AuditCodeListDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
