/*
 * Handles the delete action of the audit code list panel: it asks for confirmation, deletes the
 * codes held by the panel's dialog over one connection, then refreshes the panel. It shares state
 * with AuditCodeListPanel, reading its dialog, owner, auditCodes list and selectedIndex.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.DatabaseManager;

final class AuditCodeDeleteListener implements ActionListener {
    private AuditCodeListPanel panel;
    
    AuditCodeDeleteListener(AuditCodeListPanel panel) {
        this.panel = panel;
    }
    
    /**
     * After confirmation, every selected code is deleted through AuditCodeDao under one commit.
     * reload() then re-reads the whole list from the database.
     */
    public final void actionPerformed(ActionEvent e) {
        // With no array of codes, the listener returns before any dialog or connection is opened.
        if (panel.dialog.auditCodes == null) {
            return;
        }
        OptionDialog removeAuditCodeDialog =  new OptionDialog(panel.owner,
                panel.dialog.messages, panel.dialog.messages.getString2("auditCodeFrame.deleteAuditCodeConfirmation"),
                panel.dialog.messages.getString2("auditCodeFrame.remove"));
        removeAuditCodeDialog.showDialog();
        
        // Only a result of 0 from the confirmation dialog goes on to delete; any other result
        // leaves the database and the list untouched.
        if (removeAuditCodeDialog.getResult() == 0) {
            Connection connection = null;
            try {
            	connection = DatabaseManager.getConnection();
                for (int i = 0; i < panel.dialog.auditCodes.length; i++) {
                	AuditCode auditCode =  panel.dialog.auditCodes[i];
                    AuditCodeDao dao = new AuditCodeDao();
                    dao.deleteAuditCode(connection, auditCode);
                }
                connection.commit();
            } catch (SQLException | AppException ex) {
                // When a connection or a delete fails, the message is shown and the method
                // returns, so the list is neither changed nor reloaded; the finally block still
                // closes the connection.
                JOptionPane.showMessageDialog(panel.owner, ex.getMessage());
                return;
            } finally {
                // An error while closing is ignored, so it cannot replace the outcome already
                // reached.
                try { if (connection != null) connection.close(); } catch (SQLException ex) { }
            }
            // The local list is replaced by reload() right after, so this removal only bridges the
            // gap.
            panel.auditCodes.remove(panel.selectedIndex);
            panel.reload();
        }
    }
}
