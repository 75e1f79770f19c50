/*
 * Exports the first file selected in the main frame's report view to the quick-export folder as
 * PDF, HTML or XLS, then tells the user where the result went. The file extension picks the report
 * parser. The settings come from static fields on MainFrame, so each run sees whatever values were
 * last stored there. The wait cursor is set at the start and reset to the default on each early
 * return and at the end. Read errors and export errors share one IOException handler, which picks
 * its message by whether the output file had been named yet.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;

/**
 * Exports the first selected report file to the quick-export folder in the configured format, then
 * offers to open the result. The export folder, format and type are read from MainFrame.quickExportFolder,
 * quickExportType and quickExportOverwrite.
 */
final class QuickExportTask implements Runnable {

	private CommandDispatcher owner;

	QuickExportTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The wait cursor goes up before any check, so every return path below must reset it to
		// the default.
		owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// A missing selection array and an empty one both mean there is nothing to export; the
		// cursor is reset and the method leaves without a message.
		if(this.owner.frame.reportView.selectedFiles == null) {
			owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		if(this.owner.frame.reportView.selectedFiles.length == 0) {
			owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		// These statics are shared by every task and frame, and they are read once so the whole
		// export uses one set of values.
		String exportPath = MainFrame.quickExportFolder;
		String exportFormat = MainFrame.quickExportType;
		String overwriteFlag = MainFrame.quickExportOverwrite;

		// trim is called on each value with no null check, so all three must be non-null. If any
		// of them is blank, the not-set-up message is shown and nothing is exported.
		if(exportFormat.trim().length() == 0 || overwriteFlag.trim().length() == 0 || exportPath.trim().length() == 0) {
			String settings = owner.frame.strings.getString2("quickExportFrame.notSetup");
			String[] errorMsg = new String[] {settings};
			ChequeRecord.showDialog(this.owner.frame, this.owner.frame.strings.getString2("quickExportFrame.settings"), this.owner.frame.strings.getString2("quickExportFrame.settings"), errorMsg);

			owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		// Only the first selected file is exported, even when several are selected.
		File selectedFile = this.owner.frame.reportView.selectedFiles[0];
		String selectedExt = ChequeUtils.getFileExtension(selectedFile);

		// The date stamp is computed once, before any branch, so every output name gets the same
		// eight-digit yyyyMMdd value.
		DateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		String currentDate = dateFmt.format(c.getTime());

		// This stays null until a branch has parsed exactly one report and named its output. The
		// messages after the branches and the IOException handler both test it.
		File exportedFile = null;

		try {
			String fileData = ChequeBook.readChequeText(selectedFile);

			// The first line is dropped as a header. For "H\nrow1\nrow2", substring starts at the
			// newline and trim removes it, which leaves "row1\nrow2". A file with no newline gives
			// empty content.
			int headerEnd = fileData.indexOf("\n");
			String contentData = headerEnd < 0 ? "" : fileData.substring(headerEnd).trim();

			// If the content or the extension is empty, the try block ends with no export and no
			// message.
			if(contentData.length() > 0 && selectedExt.length() > 0) {

				// Extensions match without regard to case, so "ACR" also selects this parser. An
				// extension outside the seven handled here leaves exportedFile null, and nothing
				// is shown.
				if(selectedExt.equalsIgnoreCase("acr")) {
					// Account Statement
					ArrayList reportList = com.garsazo.cheque.report.AccountReport.parseReports(contentData);
					// Only a file that parses to exactly one report is exported. Zero reports or
					// several reports leave exportedFile null, and the run ends silently.
					if(reportList.size() == 1) {
						com.garsazo.cheque.report.AccountReport rpt = (com.garsazo.cheque.report.AccountReport)reportList.get(0);
						rpt.setRemarks(contentData);
						// Every character outside letters, digits, underscore and hyphen is
						// removed from the title. For example, the title "Main Acct/01" becomes
						// "MainAcct01", followed by a hyphen and the date stamp.
						String exportFileName = rpt.getTitle().replaceAll("[^a-zA-Z0-9_-]", "") + "-" + currentDate;
						// The extension is the format in lower case, so "XLS" gives ".xls". At
						// this point the path is only named, and the export call writes the file.
						// An IOException from this point on therefore gets the cannot-write
						// message.
						exportedFile = new File(exportPath, exportFileName + "." + exportFormat.toLowerCase());

						// The format match ignores case, and the PDF export also takes a localised
						// report title.
						if(exportFormat.equalsIgnoreCase("PDF")) {
							rpt.exportPdf(exportedFile, this.owner.frame.strings.getString2("reportFrame.accountReport"));
						} else if(exportFormat.equalsIgnoreCase("HTML")) {
							rpt.exportHtml(exportedFile);
						} else if(exportFormat.equalsIgnoreCase("XLS")) {
							rpt.exportExcel(exportedFile);
						}
					}
				} else if(selectedExt.equalsIgnoreCase("pyr")) {
					// Payee Statement
					ArrayList reportList = com.garsazo.cheque.report.PayeeReport.parseReport(contentData);
					if(reportList.size() == 1) {
						com.garsazo.cheque.report.PayeeReport rpt = (com.garsazo.cheque.report.PayeeReport)reportList.get(0);
						rpt.setRemarks(contentData);
						String exportFileName = rpt.getTitle().replaceAll("[^a-zA-Z0-9_-]", "") + "-" + currentDate;
						exportedFile = new File(exportPath, exportFileName + "." + exportFormat.toLowerCase());

						if(exportFormat.equalsIgnoreCase("PDF")) {
							rpt.exportPdf(exportedFile, this.owner.frame.strings.getString2("reportFrame.payeeReport"));
						} else if(exportFormat.equalsIgnoreCase("HTML")) {
							rpt.exportHtml(exportedFile);
						} else if(exportFormat.equalsIgnoreCase("XLS")) {
							rpt.exportExcel(exportedFile);
						}
					}
				} else if(selectedExt.equalsIgnoreCase("csr")) {
					// Cheque Status Report
					ArrayList reportList = com.garsazo.cheque.report.ChequeStatusReport.parseReport(contentData);
					if(reportList.size() == 1) {
						com.garsazo.cheque.report.ChequeStatusReport rpt = (com.garsazo.cheque.report.ChequeStatusReport)reportList.get(0);
						rpt.setRemarks(contentData);
						String exportFileName = rpt.getTitle().replaceAll("[^a-zA-Z0-9_-]", "") + "-" + currentDate;
						exportedFile = new File(exportPath, exportFileName + "." + exportFormat.toLowerCase());

						if(exportFormat.equalsIgnoreCase("PDF")) {
							rpt.exportPdf(exportedFile, this.owner.frame.strings.getString2("reportFrame.hequeStatusReport"));
						} else if(exportFormat.equalsIgnoreCase("HTML")) {
							rpt.exportHtml(exportedFile);
						} else if(exportFormat.equalsIgnoreCase("XLS")) {
							rpt.exportExcel(exportedFile);
						}
					}					
				} else if(selectedExt.equalsIgnoreCase("crr")) {
					// Cheque Register Report
					ArrayList reportList = com.garsazo.cheque.report.ChequeRegisterReport.parseReports(contentData);
					if(reportList.size() == 1) {
						com.garsazo.cheque.report.ChequeRegisterReport rpt = (com.garsazo.cheque.report.ChequeRegisterReport)reportList.get(0);
						rpt.setRemarks(contentData);
						String exportFileName = rpt.getTitle().replaceAll("[^a-zA-Z0-9_-]", "") + "-" + currentDate;
						exportedFile = new File(exportPath, exportFileName + "." + exportFormat.toLowerCase());

						if(exportFormat.equalsIgnoreCase("PDF")) {
							rpt.exportPdf(exportedFile, this.owner.frame.strings.getString2("reportFrame.chequeRegisterReport"));
						} else if(exportFormat.equalsIgnoreCase("HTML")) {
							rpt.exportHtml(exportedFile);
						} else if(exportFormat.equalsIgnoreCase("XLS")) {
							rpt.exportExcel(exportedFile);
						}
					}					
				} else if(selectedExt.equalsIgnoreCase("pdc")) {
					// PDC Report
					ArrayList reportList = com.garsazo.cheque.report.PdcReport.parseReport(contentData);
					if(reportList.size() == 1) {
						com.garsazo.cheque.report.PdcReport rpt = (com.garsazo.cheque.report.PdcReport)reportList.get(0);
						rpt.setRemarks(contentData);
						String exportFileName = rpt.getTitle().replaceAll("[^a-zA-Z0-9_-]", "") + "-" + currentDate;
						exportedFile = new File(exportPath, exportFileName + "." + exportFormat.toLowerCase());

						if(exportFormat.equalsIgnoreCase("PDF")) {
							rpt.exportPdf(exportedFile, this.owner.frame.strings.getString2("reportFrame.postDatedChequeReport"));
						} else if(exportFormat.equalsIgnoreCase("HTML")) {
							rpt.exportHtml(exportedFile);
						} else if(exportFormat.equalsIgnoreCase("XLS")) {
							rpt.exportExcel(exportedFile);
						}
					}					
				} else if(selectedExt.equalsIgnoreCase("mns")) {
					// Monthly Statement Report
					ArrayList reportList = com.garsazo.cheque.report.MonthlyStatement.parseStatements(contentData);
					if(reportList.size() == 1) {
						com.garsazo.cheque.report.MonthlyStatement rpt = (com.garsazo.cheque.report.MonthlyStatement)reportList.get(0);
						rpt.setRemarks(contentData);
						String exportFileName = rpt.getTitle().replaceAll("[^a-zA-Z0-9_-]", "") + "-" + currentDate;
						exportedFile = new File(exportPath, exportFileName + "." + exportFormat.toLowerCase());

						if(exportFormat.equalsIgnoreCase("PDF")) {
							rpt.exportPdf(exportedFile, this.owner.frame.strings.getString2("reportFrame.monthlyStatementReport"));
						} else if(exportFormat.equalsIgnoreCase("HTML")) {
							rpt.exportHtml(exportedFile);
						} else if(exportFormat.equalsIgnoreCase("XLS")) {
							rpt.exportExcel(exportedFile);
						}
					}					
				} else if(selectedExt.equalsIgnoreCase("pvr")) {
					// Payment Voucher Report
					ArrayList reportList = com.garsazo.cheque.report.PaymentVoucherReport.parse(contentData);
					// This branch repeats the other branches' steps, but uses the parser's parse
					// method: it requires exactly one report, stamps the name and exports by
					// format.
					if(reportList.size() == 1) {
						com.garsazo.cheque.report.PaymentVoucherReport rpt = (com.garsazo.cheque.report.PaymentVoucherReport)reportList.get(0);
						rpt.setRemarks(contentData);
						String exportFileName = rpt.getTitle().replaceAll("[^a-zA-Z0-9_-]", "") + "-" + currentDate;
						exportedFile = new File(exportPath, exportFileName + "." + exportFormat.toLowerCase());

						if(exportFormat.equalsIgnoreCase("PDF")) {
							rpt.exportPdf(exportedFile, this.owner.frame.strings.getString2("reportFrame.paymentVoucherReport"));
						} else if(exportFormat.equalsIgnoreCase("HTML")) {
							rpt.exportHtml(exportedFile);
						} else if(exportFormat.equalsIgnoreCase("XLS")) {
							rpt.exportExcel(exportedFile);
						}
					}										
				}

				// With desktop support, the user may just acknowledge or open the file. Without
				// it, a plain message with the absolute path is shown. Neither appears when no
				// file was named.
				if(exportedFile != null && Desktop.isDesktopSupported()) {
					OptionDialog dialog = new OptionDialog(
							this.owner.frame,
							this.owner.frame.strings.getString2("reportFrame.exported") + "\n" +
							exportedFile.getAbsolutePath(),
							this.owner.frame.strings.getString2("reportFrame.report"),
							this.owner.frame.strings.getString2("button.ok"),
							this.owner.frame.strings.getString2("button.openFile"),
						IconLoader.loadIcon("images/ok16.png"),
						IconLoader.loadIcon("images/openFile16.png")		
					);

					int confirm = dialog.showDialog();
					// Only a dialog result of 1 opens the file in the default application; any
					// other value just closes the dialog.
					if(confirm == 1) {
						try {
							// open the file in default application
							Desktop oDesktop = null;
							oDesktop = Desktop.getDesktop();
							oDesktop.open(exportedFile);							
						} catch(IOException ex) {
							ex.printStackTrace();
						}
					}
				} else if(exportedFile != null) {
					String msg = this.owner.frame.strings.getString2("reportFrame.exported") + "\n" + exportedFile.getAbsolutePath();
					String[] msgList = new String[] {msg};

					ChequeRecord.showDialog(this.owner.frame, this.owner.frame.strings.getString2("reportFrame.report"), this.owner.frame.strings.getString2("reportFrame.report"), msgList);
				}
			}
		} catch(IOException ex) {
			// Read and export IO errors are printed and shown; the cursor reset below still runs.
			ex.printStackTrace();
			// A null exportedFile means the failure came before an output path was named, as when
			// readChequeText fails, so the raw exception text is shown. Otherwise the output path
			// is wrapped in the localised cannot-write texts.
			String[] errorMsg = new String[] {exportedFile == null ? ex.toString() : this.owner.frame.strings.getString2("reportFrame.fileCannotWrite1") + exportedFile.getAbsolutePath() + " " + this.owner.frame.strings.getString2("reportFrame.fileCannotWrite2")};
			ChequeRecord.showDialog(this.owner.frame, this.owner.frame.strings.getString2("reportFrame.report"), this.owner.frame.strings.getString2("reportFrame.report"), errorMsg);
		}
		// This is reached after a success, after a silent skip and after a handled IOException.
		owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
