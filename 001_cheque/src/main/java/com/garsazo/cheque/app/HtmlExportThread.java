/*
 * Exports the open report as HTML on a thread of its own. An ExportDialog2 opened with "HTML" asks
 * for a target path, and once the user confirms, the frame class picked by context.title runs its
 * input check and then its export method with that path. After the export it offers to open the
 * file through Desktop when that is supported, or shows a plain notice otherwise. An IOException
 * raised in the outer try ends in an error dialog naming the path, and the wait cursor is reset on
 * each validation-failure return and after the try-catch.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * 
 * HtmlExportThread is responsible for exporting HTML file
 *
 */
final class HtmlExportThread extends Thread {

	/**
	 * Shared command state: run reads its frame, translator and title, and the frame is cast to a
	 * concrete report class chosen by the title.
	 */
	private CommandListener context;

	HtmlExportThread(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Declared outside the try so that the catch block can read the file path the user picked.
		ExportDialog2 exporter = null;
		try {
			// show dialog
			exporter = new ExportDialog2(context.frame, context.translator, "HTML");
			// isConfirmed is read right after display returns, so the user's choice must be
			// settled by then.
			exporter.display();

			if (exporter.isConfirmed()) {
				// show wait cursor
				context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Title codes are compared ignoring case, so "ACR" also picks this branch; a title
				// matching none of the six codes calls no export but still reaches the completion
				// dialog below.
				if (context.title.equalsIgnoreCase("acr")) {
					// On failed validation the method returns from inside the try, which skips the
					// cursor reset after the catch, so the cursor is reset here first; each branch
					// below does the same.
					if (!((ReportFrame3) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame3) context.frame).exportReport(exporter.getFilePath());

				} else if (context.title.equalsIgnoreCase("pyr")) {
					if (!((ReportFrame) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame) context.frame).exportReport(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("csr")) {
					if (!((ReportFrame5) context.frame).checkInputs()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame5) context.frame).exportSummary(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("crr")) {
					if (!((ReportFrame4) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame4) context.frame).exportFile(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("mns")) {
					if (!((MonthlyStatementFrame) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((MonthlyStatementFrame) context.frame).exportStatement(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("pvr")) {
					if (!((ReportFrame2) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame2) context.frame).saveFile(exporter.getFilePath());
				}
				// restore cursor
				context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// When Desktop is unavailable the open-file choice cannot be offered, so the else
				// branch shows a one-message notice instead.
				if (Desktop.isDesktopSupported()) {
					// show dialog
					ConfirmDialog dialog = new ConfirmDialog(context.frame,
							context.translator.translate("documentFrame.exported"), context.translator.translate("reportFrame.report"),
							context.translator.translate("button.ok"), context.translator.translate("button.openFile"),
							IconLoader.getIcon("images/ok24.png"), IconLoader.getIcon("images/openFile24.png"),
							IconLoader.getIcon("images/info32.png"));
					// Index 1 is the second button, labelled from button.openFile; any other value
					// leaves the file unopened.
					int choice = dialog.showAndGetChoice();
					// the second button opens the exported file
					if (choice == 1) {
						try {
							Desktop dp = Desktop.getDesktop();
							dp.open(new File(exporter.getFilePath()));
						} catch (IOException e) {
							// A failure to launch the viewer is only printed, because the file has
							// already been written and no error dialog is needed.
							e.printStackTrace();
						}
					}
				} else {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.exported") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				}
			}
		} catch (IOException e) {
			// show dialog
			String[] messages = { context.translator.translate("documentFrame.fileCannotWrite1") + exporter.getFilePath() + " "
					+ context.translator.translate("documentFrame.fileCannotWrite2") };

			// The message joins fileCannotWrite1, the path, a space and then fileCannotWrite2, so
			// for a path such as out.html the text reads prefix + "out.html" + " " + suffix.
			MessageDialog md = new MessageDialog(context.frame, context.translator,
					context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"), messages,
					null,

					IconLoader.getIcon("images/info32.png"));
			md.setVisible(true);

		}
		// restore cursor
		context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
