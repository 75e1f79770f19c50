/*
 * Handles the add button of the audit code list: it opens an edit dialog on a fresh AuditCode and,
 * only if the dialog reports a save, appends the result to the panel's list, commits a connection
 * and reloads the list from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.AuditCode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

final class AddAuditCodeListener implements ActionListener {
	private AuditCodePanel panel;

	AddAuditCodeListener(AuditCodePanel auditCodePanel) {
		this.panel = auditCodePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		AuditCode code = new AuditCode();
		AuditCodeDialog editDialog;
		editDialog = new AuditCodeDialog(this.panel.dialog, this.panel.owner, this.panel.dialog.messages, code);
		editDialog.showDialog();
		// After a save the list is reloaded from the database, which replaces the entry appended
		// to auditCodes just before.
		if (editDialog.isSaved()) {
			// A SQLException here is only printed, and the reload below still runs.
			try (Connection con = ConnectionFactory.openConnection()) {
				this.panel.auditCodes.add(editDialog.getAuditCode());
				con.commit();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}

			this.panel.reloadAuditCodes();
		}

	}
}
