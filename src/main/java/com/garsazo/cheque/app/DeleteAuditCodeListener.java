/*
 * Deletes the selected audit codes after the user confirms, using one connection and one commit,
 * then updates the panel's list.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.AuditCodeDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.AuditCode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

final class DeleteAuditCodeListener implements ActionListener {
	private AuditCodePanel panel;

	DeleteAuditCodeListener(AuditCodePanel auditCodePanel) {
		this.panel = auditCodePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (this.panel.dialog.auditCodes != null) {
			ConfirmDialog confirmDialog;
			// A result of 0 from showDialog is taken as confirmation; any other result leaves
			// everything as it is.
			if ((confirmDialog = new ConfirmDialog(this.panel.owner, this.panel.dialog.messages,
					this.panel.dialog.messages.getString("auditCodeFrame.deleteAuditCodeConfirmation"), this.panel.dialog.messages.getString("auditCodeFrame.confirmation"))).showDialog() == 0) {
				try (Connection con = ConnectionFactory.getConnection()) {

					// Every code in the dialog's auditCodes array is deleted, not only the one at
					// selectedIndex.
					for (int index = 0; index < this.panel.dialog.auditCodes.length; ++index) {
						AuditCode code = this.panel.dialog.auditCodes[index];
						AuditCodeDao dao;
						dao = new AuditCodeDao();
						dao.deleteAuditCode(con, code);
					}

					con.commit();
				} catch (SQLException | ChequeException ex) {
					// On a database error the message is shown and the list is left unchanged.
					JOptionPane.showMessageDialog(null, ex.toString(), null, JOptionPane.ERROR_MESSAGE);
					return;
				}

				// The entry at selectedIndex is also dropped from the panel's own list, which
				// reloadAuditCodes falls back to if rereading fails.
				this.panel.auditCodes.remove(this.panel.selectedIndex);
				this.panel.reloadAuditCodes();
			}
		}
	}
}
