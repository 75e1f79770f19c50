/*
 * Previews each report selected in the main frame. It reloads the report from the database,
 * generates it, exports it to a randomly named PDF in the temp folder under a title chosen by its
 * kind, and opens that file with the desktop's default application. If the desktop open throws, it
 * falls back to MainFrame.pdfViewerPath and first asks for that path through ViewerSettingsDialog
 * when it is empty. A wait cursor is shown throughout and reset on each return path.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class PreviewReportsTask implements Runnable {

	private CommandDispatcher context;

	PreviewReportsTask(CommandDispatcher context) {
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
			final String kind = context.frame.reportPanel.kinds[i];
			// The file name is the temp path plus a rounded random number from 0 to 99999999. For
			// example, Math.random() of 0.12345 gives 12345000.pdf.
			final File tmpFile = new File(AppSettings.getPath("temp")
					+ File.separator
					+ (long) (Math.round(Math.random() * 99999999d)) + ".pdf");
			final ChequeReport report = new ChequeReport();
			report.setReportId(id);

			try {
				final Connection conn = ConnectionManager.getConnection();
				try {
					report.load(conn);
				} finally {
					// The connection is closed right after load; generate and the export below run
					// without it.
					conn.close();
				}
				report.generate();
				// Kinds are matched ignoring case. A kind other than these five gets no export, so
				// normally no file exists and the not-available message below appears.
				if (kind.equalsIgnoreCase("acr"))
					report.exportPdf(tmpFile,
							context.frame.strings
									.getText("reportFrame.accountReport"));
				else if (kind.equalsIgnoreCase("pyr"))
					report.exportPdf(tmpFile,
							context.frame.strings
									.getText("reportFrame.payeeReport"));
				else if (kind.equalsIgnoreCase("csr"))
					report.exportPdf(tmpFile,
							context.frame.strings
									.getText("reportFrame.chequeStatusReport"));
				else if (kind.equalsIgnoreCase("mns"))
					report.exportPdf(tmpFile,
							context.frame.strings
									.getText("reportFrame.monthlyStatement"));
				else if (kind.equalsIgnoreCase("pvr"))
					report.exportPdf(tmpFile,
							context.frame.strings
									.getText("reportFrame.paymentVoucherReport"));
			} catch (InputException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A missing file, whether from an unmatched kind or an exception caught above, shows
			// the preview-not-available message. It also returns from run, so later selected
			// reports are not previewed.
			if (!tmpFile.exists()) {
				MessageDialog df = new MessageDialog(context.frame,
						context.frame.strings, context.frame.strings
								.getText("tip.preview"), context.frame.strings
								.getText("tip.preview"), new String[] { context.frame.strings
								.getText("documentFrame.previewNA") }, null,
						IconLoader.loadIcon("images/info32.png"));
				df.setVisible(true);
				context.frame.setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			final File printFile = tmpFile;
			try {
				// When the desktop API is not supported, nothing is opened and no message is
				// shown.
				if (Desktop.isDesktopSupported()) {
					final Desktop dt = Desktop.getDesktop();
					dt.open(printFile);
				}
			} catch (IOException e) {
				e.printStackTrace();
				try {
					// pdfViewerPath is a static field on MainFrame. When it is empty the settings
					// dialog is built, and the length is checked again afterwards, so exec runs
					// only if a path is set by then.
					if (MainFrame.pdfViewerPath.length() == 0) {
						final ViewerSettingsDialog searchDialog = new ViewerSettingsDialog(
								context.frame, context.frame.strings);
						searchDialog.buildUi();
					}

					// The command is the viewer path, a space and the quoted absolute file path,
					// passed to Runtime.exec as one string.
					if (MainFrame.pdfViewerPath.length() > 0)
						Runtime.getRuntime()
								.exec(MainFrame.pdfViewerPath
										+ " \""
										+ printFile.getAbsolutePath()
										+ "\"");
				} catch (Exception ie) {
					ie.printStackTrace();
				}
			}
		}
		context.frame.setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
