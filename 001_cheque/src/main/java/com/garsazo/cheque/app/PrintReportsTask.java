/*
 * Prints every selected report into a single PrinterJob once the user confirms the system print
 * dialog. Each report is loaded on its own connection, closed right after loading, then generated
 * and sent to the job. A wait cursor covers the work and is reset at the end, and also when
 * nothing is selected.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class PrintReportsTask implements Runnable {

	private CommandDispatcher context;

	PrintReportsTask(CommandDispatcher context) {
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

		final PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName("Ledgerly.example Printing");
		// Cancelling the print dialog skips every report, but the cursor is still reset below.
		boolean confirmed = job.printDialog();
		if (confirmed) {
			for (int i = 0; i < context.frame.reportPanel.ids.length; i++) {
				final long id = context.frame.reportPanel.ids[i];
				final ChequeReport report = new ChequeReport();
				report.setReportId(id);

				try {
					final Connection conn = ConnectionManager.getConnection();
					try {
						report.load(conn);
					} finally {
						conn.close();
					}
					report.generate();
					// An exception on one report only prints its trace; the loop moves on to the
					// next id with the same job.
					report.printToJob(job);
				} catch (InputException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		context.frame.setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
