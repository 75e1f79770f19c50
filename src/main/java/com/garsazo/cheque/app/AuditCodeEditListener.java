/*
 * Edit action for the audit code list. It takes the first entry of the list dialog's selection
 * array, opens an AuditCodeDialog on the object returned by its clone(), and reloads the panel
 * only when the dialog reports a save. It returns at once when the first slot holds null.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.AuditCode;

final class AuditCodeEditListener implements ActionListener {
    private AuditCodeListPanel panel;
    
    AuditCodeEditListener(AuditCodeListPanel panel) {
        this.panel = panel;
    }
    
    public final void actionPerformed(ActionEvent e) {
        if (panel.dialog.auditCodes[0] == null) {
            return;
        }
        AuditCode auditCode =  (AuditCode) panel.dialog.auditCodes[0].clone();
        
        AuditCodeDialog dialog = new AuditCodeDialog(panel.dialog, panel.owner, panel.dialog.messages, auditCode);
        // Blocks until the modal dialog closes, so isSaved reflects the user's final choice.
        dialog.showDialog();
        
        if (dialog.isSaved())
            panel.reload();
    }
}
