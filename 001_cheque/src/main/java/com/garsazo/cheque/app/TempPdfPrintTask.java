/*
 * Writes the voucher in the pav frame to a PDF in the temp directory and hands that file to a
 * FileProgressTask. If writing fails, the error is printed and shown in a dialog on the Swing
 * event thread.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.TextUtils;
import java.io.File;
import java.io.IOException;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * TempPdfPrintTask is responsible for printing PDF files.
 * 
 *
 */
final class TempPdfPrintTask implements Runnable {

	private CommandListener context;

	TempPdfPrintTask(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {

			File tempFile = null;
			if (context.title.equalsIgnoreCase("pav")) {
				// A cheque number of " 1001 " is trimmed to "1001" before toFileName sees it, and
				// the file goes under AppSettings.getPath("temp") with a .pdf suffix.
				tempFile = new File(AppSettings.getPath("temp") + File.separator
						+ TextUtils.toFileName(((PaymentVoucherFrame) context.frame).chequeNumberField.getText().trim())
						+ ".pdf");
				((PaymentVoucherFrame) context.frame).exportPdf(tempFile.getAbsolutePath());
			}

			// For titles other than pav, tempFile is still null at this point.
			FileProgressState progressState = new FileProgressState(tempFile);
			FileProgressTask task = new FileProgressTask(progressState);
			task.execute();
		} catch (final IOException e) {
			e.printStackTrace();
			// invokeLater puts the dialog on the event thread whatever thread runs this task; e is
			// final so that the anonymous class can capture it.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					JOptionPane.showMessageDialog(null, "Could not create the PDF file for printing: " + e.getMessage(),
							"Print", JOptionPane.ERROR_MESSAGE);
				}
			});
		}

	}
}
