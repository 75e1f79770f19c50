/*
 * Previews the owner's report by exporting it to a randomly named PDF in the temp folder and
 * opening that file in a viewer. The report code from the shared ReportActionListener picks the
 * window class, as in the export and print runnables, and "pav" goes to PaymentVoucherFrame. For
 * the other codes, a PreviewCompletionThread is started right after the export and calls
 * context.exportReport only while MainFrame.quickExportAutoPreview is set. The viewer is tried in
 * this order: the configured pdfViewerPath, then the desktop default, then a settings dialog when
 * no path is configured.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeRecord;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class ReportPreviewRunnable implements Runnable {

	/**
	 * Package-visible so that PreviewCompletionThread can reach exportReport through it.
	 */
	final ReportActionListener context;
	
	ReportPreviewRunnable(ReportActionListener context) {
		this.context = context;
	}

    /**
     * Runs the runnable.
     */
    @Override
	public final void run() {
		// Stays empty for "pav", so payment vouchers always pass the "--" check.
		String resultString = "";
		if (context.reportType.equalsIgnoreCase("acr")) {
		    resultString = ((ReportFrame4)context.owner).resultField.getText();
		} else if (context.reportType.equalsIgnoreCase("pyr")) {
		    resultString = ((ReportFrame2)context.owner).resultField.getText();
		} else if (context.reportType.equalsIgnoreCase("csr")) {
		    resultString = ((ReportFrame6)context.owner).resultField.getText();
		} else if (context.reportType.equalsIgnoreCase("crr")) {
		    resultString = ((ReportDialog)context.owner).resultField.getText();
		} else if (context.reportType.equalsIgnoreCase("pdc")) {
		    resultString = ((PostDatedChequeReportFrame)context.owner).resultField.getText();
		} else if (context.reportType.equalsIgnoreCase("mns")) {
		    resultString = ((ReportFrame)context.owner).resultField.getText();
		} else if (context.reportType.equalsIgnoreCase("pvr")) {
		    resultString = ((ReportFrame3)context.owner).resultField.getText();
		}
		if (resultString.equalsIgnoreCase("--")) {
		    String[] reasons = { context.messages.getString("reportFrame.previewNA") };
		    ChequeRecord.showDialog(context.owner, context.messages.getString("tip.preview"), context.messages.getString("tip.preview"), reasons);
		} else {
		    File tmpfile = null;
			
			try {
				if (context.reportType.equalsIgnoreCase("pav")) {
					// The file name is Math.round of a random value times 99999999, an integer
					// from 0 to 99999999; for example, a random value of 0.5 gives 50000000.pdf.
					tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
					((PaymentVoucherFrame)context.owner).exportToPdf(tmpfile.getAbsolutePath());
				} else {
					if (context.reportType.equalsIgnoreCase("acr")) {
						tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
						((ReportFrame4)context.owner).exportToPdf(tmpfile.getAbsolutePath());
					} else if (context.reportType.equalsIgnoreCase("pyr")) {
						tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
						((ReportFrame2)context.owner).exportToPdf(tmpfile.getAbsolutePath());
					} else if (context.reportType.equalsIgnoreCase("csr")) {
						tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
						((ReportFrame6)context.owner).exportToPdf(tmpfile.getAbsolutePath());
					} else if (context.reportType.equalsIgnoreCase("crr")) {
						tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
						((ReportDialog)context.owner).exportToPdf(tmpfile.getAbsolutePath());
					} else if (context.reportType.equalsIgnoreCase("pdc")) {
						tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
						((PostDatedChequeReportFrame)context.owner).exportToPdf(tmpfile.getAbsolutePath());
					} else if (context.reportType.equalsIgnoreCase("mns")) {
						tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
						((ReportFrame)context.owner).exportToPdf(tmpfile.getAbsolutePath());
					} else if (context.reportType.equalsIgnoreCase("pvr")) {
						tmpfile = new File(DbPatch.resolvePath("temp") + File.separator + Math.round(Math.random() * 99999999D) + ".pdf");
						((ReportFrame3)context.owner).exportToPdf(tmpfile.getAbsolutePath());
					}
					
					// Started once the export returns, so it runs alongside the viewer launch
					// below; the "pav" branch never starts it.
					PreviewCompletionThread previewCompletionThread = new PreviewCompletionThread(this);
					previewCompletionThread.start();
				}
				
				// tmpfile stays null for codes that match no branch, and then nothing is opened.
				if (tmpfile != null) {
					// A file that is missing after the export, with no IOException thrown, ends
					// the run without a message.
					if (tmpfile.exists()) {
						try {
							// A non-empty MainFrame.pdfViewerPath is started as the program,
							// with the path as its argument. On success the method returns,
							// so the desktop fallback runs only when it is empty or fails to
							// start.
							if (MainFrame.pdfViewerPath.length() > 0) {
								ProcessBuilder pb = new ProcessBuilder(MainFrame.pdfViewerPath, tmpfile.getAbsolutePath());
								pb.start();
								return;
							}
						} catch (IOException ioe) {
							// A failed launch of the configured viewer is only logged, and then
							// the desktop fallback runs.
							ioe.printStackTrace();
						}
						// fall back to the desktop's default viewer
						try {
							// Without the desktop API this step opens nothing and shows no
							// message.
							if (Desktop.isDesktopSupported()) {
								Desktop desktop = Desktop.getDesktop();
								desktop.open(tmpfile);
							}
						} catch (IOException ioe) {
							ioe.printStackTrace();
							
							try {
								// The settings dialog appears only when no viewer path is set; the
								// next check rereads pdfViewerPath, so a path set in the meantime
								// is launched.
								if (MainFrame.pdfViewerPath.length() == 0) {
									ViewerSettingsDialog viewerSettingsDialog = new ViewerSettingsDialog(context.owner, context.messages);
									viewerSettingsDialog.buildUi();
								}
								if (MainFrame.pdfViewerPath.length() > 0) {
									ProcessBuilder pb = new ProcessBuilder(MainFrame.pdfViewerPath, tmpfile.getAbsolutePath());
									pb.start();
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (IOException ioe) {
				// The dialog title depends on the report code; both messages name the temp file.
				if (context.reportType.equalsIgnoreCase("pav")) {
					String[] reasons = { context.messages.getString("documentFrame.fileCannotWrite1") + tmpfile.getAbsolutePath() + " " + context.messages.getString("documentFrame.fileCannotWrite2") };
					ChequeRecord.showDialog(context.owner, context.messages.getString("paymentVoucherFrame.paymentVoucher"), context.messages.getString("paymentVoucherFrame.paymentVoucher"), reasons);
				} else {
					String[] reasons = { context.messages.getString("documentFrame.fileCannotWrite1") + tmpfile.getAbsolutePath() + " " + context.messages.getString("documentFrame.fileCannotWrite2") };
					ChequeRecord.showDialog(context.owner, context.messages.getString("reportFrame.report"), context.messages.getString("reportFrame.report"), reasons);
				}
			}
		}
	}
	
}
