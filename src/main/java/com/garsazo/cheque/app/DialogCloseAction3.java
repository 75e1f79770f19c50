/*
 * Closes AuditCodeListDialog after storing its window size. Unlike the confirm and save listeners,
 * it never sets confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogCloseAction3 extends AbstractAction {
    private AuditCodeListDialog dialog;
    
    DialogCloseAction3(AuditCodeListDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
