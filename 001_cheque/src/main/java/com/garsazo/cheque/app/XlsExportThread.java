/*
 * Handles the spreadsheet export path. An ExportDialog2 opened with "XLS" asks for a target, then
 * the frame picked by context.title validates its inputs and receives the chosen path through its
 * own method. On success the user gets a confirmation with an optional open-file button when
 * Desktop is supported, or a plain notice otherwise. An IOException in the outer try becomes a
 * cannot-write dialog, and the wait cursor, set only after confirmation, is reset on each
 * validation return and after the try-catch.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * XlsExportThread is responsible for exporting report in Excel format
 * 
 */
final class XlsExportThread extends Thread {

	private CommandListener context;

	XlsExportThread(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Kept outside the try so that the catch block can read getFilePath for its message.
		ExportDialog2 exporter = null;
		try {
			// show dialog
			exporter = new ExportDialog2(context.frame, context.translator, "XLS");
			exporter.display();

			// A cancelled dialog skips straight to the cursor reset at the end without touching
			// the frame.
			if (exporter.isConfirmed()) {
				// show wait cursor
				context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// The method called differs per frame: exportCopy for acr, loadReport for pyr,
				// loadFile for csr, exportCsvFile for crr, importStatement for mns and openFile
				// for pvr, each given the same chosen path.
				if (context.title.equalsIgnoreCase("acr")) {
					// This reset matters because a return from inside the try skips the reset
					// after the catch; the user sees no message from this class when validation
					// fails.
					if (!((ReportFrame3) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame3) context.frame).exportCopy(exporter.getFilePath());

				} else if (context.title.equalsIgnoreCase("pyr")) {
					if (!((ReportFrame) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame) context.frame).loadReport(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("csr")) {
					// ReportFrame5 is the one frame whose check is named checkInputs.
					if (!((ReportFrame5) context.frame).checkInputs()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame5) context.frame).loadFile(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("crr")) {
					if (!((ReportFrame4) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame4) context.frame).exportCsvFile(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("mns")) {
					if (!((MonthlyStatementFrame) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((MonthlyStatementFrame) context.frame).importStatement(exporter.getFilePath());
				} else if (context.title.equalsIgnoreCase("pvr")) {
					if (!((ReportFrame2) context.frame).validateInput()) {
						// restore cursor
						context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					((ReportFrame2) context.frame).openFile(exporter.getFilePath());
				}
				// restore cursor
				context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// Without Desktop support there is no way to open the file, so only the notice in
				// the else branch appears.
				if (Desktop.isDesktopSupported()) {
					// show dialog
					ConfirmDialog dialog = new ConfirmDialog(context.frame,
							context.translator.translate("documentFrame.exported"), context.translator.translate("reportFrame.report"),
							context.translator.translate("button.ok"), context.translator.translate("button.openFile"),
							IconLoader.getIcon("images/ok24.png"), IconLoader.getIcon("images/openFile24.png"),
							IconLoader.getIcon("images/info32.png"));
					// 1 is the index of the open-file button; any other choice does nothing
					// further.
					int choice = dialog.showAndGetChoice();
					// the second button opens the exported file
					if (choice == 1) {
						try {
							Desktop dp = Desktop.getDesktop();
							dp.open(new File(exporter.getFilePath()));
						} catch (IOException e) {
							// The export has already finished by now, so a failed open is only
							// printed.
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

			// The message text is fileCannotWrite1, then the path, a space and fileCannotWrite2.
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
