/*
 * Reloads and regenerates each report selected in the main frame, then reloads the report panel
 * once, all under a wait cursor. Each report gets its own connection, closed right after loading.
 * An exception on one report prints its trace and the loop continues.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class RefreshReportsTask implements Runnable {

	private CommandDispatcher context;

	RefreshReportsTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		context.frame.setCursor(Cursor
				.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (context.frame.reportPanel.ids == null
				|| context.frame.reportPanel.ids.length <= 0) {
			context.frame.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;

		}

		for (int i = 0; i < context.frame.reportPanel.ids.length; i++) {
			final long id = context.frame.reportPanel.ids[i];
			final ChequeReport report = new ChequeReport();
			report.setReportId(id);

			try {
				Connection conn = ConnectionManager.getConnection();
				try {
					report.load(conn);
				} finally {
					conn.close();
				}
				report.generate();
			} catch (InputException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Runs once after the loop, even if some reports failed to load or generate.
		context.frame.reportPanel.reload();

		context.frame.setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
