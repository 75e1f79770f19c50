/*
 * Closes AuditCodeListDialog after saving its window size. confirmed is left unchanged, so the
 * caller sees whatever value it held before.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener2 implements ActionListener {
    private AuditCodeListDialog dialog;
    
    DialogOkListener2(AuditCodeListDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
