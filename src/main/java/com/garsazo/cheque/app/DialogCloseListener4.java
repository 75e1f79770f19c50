/*
 * Closes AuditCodeListDialog the same way as the cancel paths: it stores the size, disposes the
 * dialog and leaves confirmed alone.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener4 implements ActionListener {
    private AuditCodeListDialog dialog;
    
    DialogCloseListener4(AuditCodeListDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
