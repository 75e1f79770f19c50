/*
 * Handles the new action of the audit code list panel. It opens AuditCodeDialog on a blank
 * AuditCode, which blocks until closed. Only when that dialog reports a save does it add the
 * stored code to the panel's list and reload the panel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.DatabaseManager;

final class AuditCodeNewListener implements ActionListener {
    private AuditCodeListPanel panel;
    
    AuditCodeNewListener(AuditCodeListPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Opens the editor on a blank AuditCode. When saved, reload() re-reads from the database, which
     * also picks up any extra codes split from several lines.
     */
    public final void actionPerformed(ActionEvent e) {
        AuditCode auditCode = new AuditCode();
        AuditCodeDialog dialog = new AuditCodeDialog(panel.dialog, this.panel.owner, this.panel.dialog.messages, auditCode);
        dialog.showDialog();
        
        if (dialog.isSaved()) {
            try {
                Connection connection = DatabaseManager.getConnection();
                try {
                    // By now the dialog's object carries the id that save() took from the
                    // AUDIT_CODE sequence.
                    panel.auditCodes.add(dialog.getAuditCode());
                    connection.commit();
                } finally {
                    connection.close();
                }
            } catch (SQLException ex) {
                // A failure to open or commit the connection shows an error box titled with the
                // exception class, and reload() still runs afterward.
                JOptionPane.showMessageDialog(null, ex.getMessage(), ex.getClass().getName(), JOptionPane.ERROR_MESSAGE);
            }
            
            panel.reload();
        }
    }
}
