/*
 * Validates and writes the payee edited in a CustomerDialog. A blank payee name stops with a
 * message; otherwise the trimmed field values are copied into the dialog's Payee2, which is
 * inserted when its id is -1 or updated after a stale-data check. On success the transaction is
 * committed when auto-commit is off, saved becomes true and the dialog closes; on failure the
 * transaction is rolled back and the exception text is shown while the dialog stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import com.garsazo.cheque.model.CustomerDao;
import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;

final class SaveCustomerListener implements ActionListener {

	private CustomerDialog dialog;

	SaveCustomerListener(CustomerDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		// Cleared first so a failure at any point below leaves the dialog reporting not saved.
		this.dialog.saved = false;
		save(this.dialog);
	}

	private static void save(CustomerDialog dialog) {
		// Only the payee name is required; the other fields may be blank.
		if (dialog.payeeField.getText().trim().length() == 0) {
			String[] message = { dialog.bundle
					.getText("customerFrame.payeeRequired") };
			MessageDialog messageDialog = new MessageDialog(
					dialog.owner,
					dialog.bundle,
					dialog.bundle.getText("customerFrame.payee"),
					dialog.bundle.getText("customerFrame.payee"),
					message, null, IconLoader.loadIcon("images/info32.png"));

			messageDialog.setVisible(true);

			dialog.saved = false;
			return;
		}
		Connection conn = null;
		try {
			dialog.payee.setPayee(dialog.payeeField.getText().trim());
			dialog.payee
					.setContact(dialog.contactField.getText().trim());
			dialog.payee
					.setPhone(dialog.phoneField.getText().trim());
			dialog.payee.setFax(dialog.faxField.getText().trim());
			dialog.payee.setEmail(dialog.emailField.getText().trim());
			dialog.payee.setAddress1(dialog.addressField1
					.getText().trim());
			dialog.payee.setAddress2(dialog.addressField2
					.getText().trim());
			dialog.payee.setAddress3(dialog.addressField3
					.getText().trim());
			dialog.payee.setRemarks(dialog.remarksArea.getText()
					.trim());

			conn = ConnectionManager.getConnection();
			// An id of -1 marks a new payee, which takes its id from ChequeAppUtils.lookupId for
			// CUSTOMER and is saved as a new row.
			if (dialog.payee.getId() == -1L) {
				dialog.payee.setId(ChequeAppUtils.lookupId(conn,
						"CUSTOMER"));
				dialog.payee.save(conn);
			} else {
				long id = dialog.payee.getId();
				Timestamp updatedAt = dialog.payee.getUpdatedAt();
				CustomerDao cDao = new CustomerDao();
				// The update goes ahead only if a row still has this id and the update time read
				// when the dialog opened; otherwise the message offers a refresh button wired to
				// refreshListener.
				if (!cDao.existsByIdAndUpdateDate(conn, id, updatedAt)) {
					String[] message = { dialog.bundle
							.getText("ccFrame.dataLocked") };
					MessageDialog messageDialog = new MessageDialog(
							dialog.owner,
							dialog.bundle,
							dialog.bundle.getText("customerFrame.payee"),
							dialog.bundle
									.getText("customerFrame.payee"),
							message,
							dialog.refreshListener,
							IconLoader.loadIcon("images/info32.png"),
							dialog.bundle
									.getText("button.refresh"));

					messageDialog.setVisible(true);

					dialog.saved = false;
					return;
				}
				new CustomerDao().update(conn, dialog.payee);
				new AuditLogEntry(conn, "UPDATE", "PAYEE",
						dialog.payee.getContact());
			}

			// Commits only when auto-commit is off; with auto-commit on, each statement is already
			// committed.
			if (!conn.getAutoCommit())
				conn.commit();
			dialog.saved = true;
			dialog.dispose();
		} catch (Exception e) {
			e.printStackTrace();
			if (conn != null) {
				try {
					if (!conn.getAutoCommit())
						conn.rollback();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			// The raw exception text is shown, and the dialog stays open so the user can retry or
			// cancel.
			String[] message = { e.toString() };
			MessageDialog messageDialog = new MessageDialog(
					dialog.owner,
					dialog.bundle,
					dialog.bundle.getText("customerFrame.payee"),
					dialog.bundle.getText("customerFrame.payee"),
					message, null, IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
		} finally {
			// Closed on every path, including the early return for stale data.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
