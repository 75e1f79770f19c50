/*
 * Deletes each report whose id is selected in the main frame's report panel, after a confirmation
 * dialog. It writes an audit entry per deletion and then refreshes the report list. Every id gets
 * its own connection, so an exception on one id ends only that iteration.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.dao.ReportDao;
import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class DeleteReportsTask implements Runnable {

	private CommandDispatcher context;

	DeleteReportsTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		// With nothing selected, no confirmation is asked and nothing happens.
		if (context.frame.reportPanel.ids == null
				|| context.frame.reportPanel.ids.length <= 0) {
			return;
		}
		final ConfirmDialog dialog = new ConfirmDialog(context.frame,
				context.frame.strings,
				context.frame.strings.getText("ccFrame.deleteConfirm"),
				context.frame.strings.getText("ccFrame.confirmation"));
		final int result = dialog.showAndGetChoice();

		// Only choice 0 from showAndGetChoice proceeds; any other result leaves every report
		// untouched.
		if (result == 0) {
			for (int i = 0; i < context.frame.reportPanel.ids.length; i++) {
				try (Connection conn = ConnectionManager.getConnection()) {
					final ChequeReport chequeReport = new ChequeReport();
					chequeReport
							.setReportId(context.frame.reportPanel.ids[i]);
					final ReportDao reportDao = new ReportDao();
					reportDao.delete(conn, chequeReport);
					// The audit entry uses the same connection as the delete, so when auto-commit
					// is off both are committed together below.
					new AuditLogEntry(conn, "DELETE", "REPORT", chequeReport
							.getUserName());
					if (!conn.getAutoCommit())
						conn.commit();
					conn.close();
				} catch (SQLException e) {
				} catch (InputException e) {
				}
			}
			// The list is refreshed once after the loop, whether or not each deletion succeeded.
			context.frame.showReports();
		}
	}

}
