/*
 * Exports the first report file selected in the frame's report view to the quick-export folder, in
 * the format held in MainFrame's static quick-export settings. The run reads the file and drops
 * its first line. It then picks a parser by the file extension and writes the single parsed report
 * as PDF, HTML or XLS, under a name built from the report's title and today's date. A finished
 * export is reported to the user, with an option to open the file when the desktop API is
 * supported. The frame shows a wait cursor meanwhile, and both normal exits from run set it back
 * to the default cursor.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AccountReport;
import com.garsazo.cheque.report.ChequeRegister;
import com.garsazo.cheque.report.ChequeStatusReport;
import com.garsazo.cheque.report.MonthlyStatement;
import com.garsazo.cheque.report.PayeeReport;
import com.garsazo.cheque.report.PaymentVoucherReport;
import com.garsazo.cheque.report.PdcReport;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Exports a report in the selected format
 * 
 */
final class ReportExporter implements Runnable
{
	/**
	 * The controller
	 */
	private CommandDispatcher owner;
	
	/**
	 * Constructor
	 * 
	 * @param owner 
	 */
	ReportExporter(CommandDispatcher owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// The wait cursor is set before any work, so the early return below has to restore the
		// default cursor itself.
		owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// With no selection nothing is exported, and control goes straight to the cursor reset at
		// the end of run.
		if(owner.frame.reportView.selectedFiles != null && owner.frame.reportView.selectedFiles.length > 0)
		{
			String folder = MainFrame.quickExportFolder;
			String format = MainFrame.quickExportType;
			String overwriteFlag = MainFrame.quickExportOverwrite;
			// All three settings are checked after trimming, so a value of only spaces counts as
			// unset. Any unset one stops the export with an explanatory dialog before the file is
			// even read.
			if(format.trim().length() == 0 || overwriteFlag.trim().length() == 0 || folder.trim().length() == 0)
			{
				String[] message = {owner.frame.strings.translate("quickExportFrame.notSetup")};
				MessageDialog dialog = new MessageDialog(owner.frame, owner.frame.strings, owner.frame.strings.translate("quickExportFrame.settings"),
						owner.frame.strings.translate("quickExportFrame.settings"), message, null, ImageLoader.loadIcon("images/info32.png"));
				dialog.setVisible(true);
				// Restored here because the return below skips the reset at the end of run.
				owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			// Only the first selected file is exported; any further selected files are ignored.
			File source = owner.frame.reportView.selectedFiles[0];
			String extension = StringUtils.getExtension(source);
			// The stamp is eight digits, year then month then day, and is added to every output
			// name, so exports made on different days get different names.
			SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
			String date = format2.format(Calendar.getInstance().getTime());
			File destination = null;
			try
			{
				String data = FileManager.readContent(source);
				// The first line is dropped and the rest trimmed. A file with no newline yields an
				// empty string, so substring is never called with -1 and the check below skips the
				// export.
				String target = data.indexOf("\n") < 0 ? "" : data.substring(data.indexOf("\n")).trim();
				// When the body or the extension is empty, nothing is written, destination stays
				// null and neither dialog below is shown.
				if(target.length() > 0 && extension.length() > 0)
				{
					// Extensions match without regard to case, so "ACR" and "acr" take the same
					// branch. Each branch below repeats these steps with its own parser and PDF
					// title key.
					if(extension.equalsIgnoreCase("acr"))
					{
						ArrayList<AccountReport> reports = AccountReport.parseReports(target);
						// Only a file that parses to exactly one report is exported; zero or
						// several reports leave destination null and the run ends without a
						// message.
						if(reports.size() == 1)
						{
							AccountReport report = reports.get(0);
							// Every character other than ASCII letters, digits, underscore and
							// hyphen is removed. So "Bank A/C 1" becomes "BankAC1", and with
							// format "PDF" the file is named "BankAC1-" plus the date stamp plus
							// ".pdf".
							String title = report.getTitle().replaceAll("[^a-zA-Z0-9_-]", "");
							title = title + "-" + date;
							// The format is compared case-insensitively below but lower-cased
							// here, so a setting of "Xls" still gives a ".xls" file name.
							destination = new File(folder, title + "." + format.toLowerCase());
							if(format.equalsIgnoreCase("PDF"))
							{
								// Only the PDF writer takes a translated title; the HTML and XLS
								// writers take just the destination file.
								report.writePdf(destination, owner.frame.strings.translate("reportFrame.accountReport"));
							}
							else if(format.equalsIgnoreCase("HTML"))
							{
								report.writeHtml(destination);
							}
							else if(format.equalsIgnoreCase("XLS"))
							{
								report.writeXls(destination);
							}
						}
					}
					else if(extension.equalsIgnoreCase("pyr"))
					{
						ArrayList<PayeeReport> reports = PayeeReport.parseReports(target);
						if(reports.size() == 1)
						{
							PayeeReport report = reports.get(0);
							String title = report.getTitle().replaceAll("[^a-zA-Z0-9_-]", "");
							title = title + "-" + date;
							destination = new File(folder, title + "." + format.toLowerCase());
							if(format.equalsIgnoreCase("PDF"))
							{
								report.writePdf(destination, owner.frame.strings.translate("reportFrame.payeeReport"));
							}
							else if(format.equalsIgnoreCase("HTML"))
							{
								report.writeHtml(destination);
							}
							else if(format.equalsIgnoreCase("XLS"))
							{
								report.writeXls(destination);
							}
						}
					}
					else if(extension.equalsIgnoreCase("csr"))
					{
						// This type's parser is parseReport, but it still returns a list that must
						// hold exactly one report.
						ArrayList<ChequeStatusReport> reports = ChequeStatusReport.parseReport(target);
						if(reports.size() == 1)
						{
							ChequeStatusReport report = reports.get(0);
							String title = report.getTitle().replaceAll("[^a-zA-Z0-9_-]", "");
							title = title + "-" + date;
							destination = new File(folder, title + "." + format.toLowerCase());
							if(format.equalsIgnoreCase("PDF"))
							{
								report.writePdf(destination, owner.frame.strings.translate("reportFrame.chequeStatusReport"));
							}
							else if(format.equalsIgnoreCase("HTML"))
							{
								report.writeHtml(destination);
							}
							else if(format.equalsIgnoreCase("XLS"))
							{
								report.writeXls(destination);
							}
						}
					}
					else if(extension.equalsIgnoreCase("crr"))
					{
						ArrayList<ChequeRegister> reports = ChequeRegister.parseRegisters(target);
						if(reports.size() == 1)
						{
							ChequeRegister report = reports.get(0);
							String title = report.getTitle().replaceAll("[^a-zA-Z0-9_-]", "");
							title = title + "-" + date;
							destination = new File(folder, title + "." + format.toLowerCase());
							if(format.equalsIgnoreCase("PDF"))
							{
								report.writePdf(destination, owner.frame.strings.translate("reportFrame.chequeRegisterReport"));
							}
							else if(format.equalsIgnoreCase("HTML"))
							{
								report.writeHtml(destination);
							}
							else if(format.equalsIgnoreCase("XLS"))
							{
								report.writeXls(destination);
							}
						}
					}
					else if(extension.equalsIgnoreCase("pdc"))
					{
						ArrayList<PdcReport> reports = PdcReport.parseReports(target);
						if(reports.size() == 1)
						{
							PdcReport report = reports.get(0);
							String title = report.getTitle().replaceAll("[^a-zA-Z0-9_-]", "");
							title = title + "-" + date;
							destination = new File(folder, title + "." + format.toLowerCase());
							if(format.equalsIgnoreCase("PDF"))
							{
								report.writePdf(destination, owner.frame.strings.translate("reportFrame.postDatedChequeReport"));
							}
							else if(format.equalsIgnoreCase("HTML"))
							{
								report.writeHtml(destination);
							}
							else if(format.equalsIgnoreCase("XLS"))
							{
								report.writeXls(destination);
							}
						}
					}
					else if(extension.equalsIgnoreCase("mns"))
					{
						// Monthly statements follow the same steps, but their HTML and XLS output
						// go through exportHtml and exportExcel instead of writeHtml and writeXls.
						ArrayList<MonthlyStatement> statementList = MonthlyStatement.parseStatements(target);
						if(statementList.size() == 1)
						{
							MonthlyStatement report = statementList.get(0);
							String title = report.getTitle().replaceAll("[^a-zA-Z0-9_-]", "");
							title = title + "-" + date;
							destination = new File(folder, title + "." + format.toLowerCase());
							if(format.equalsIgnoreCase("PDF"))
							{
								report.writePdf(destination, owner.frame.strings.translate("reportFrame.monthlyStatementReport"));
							}
							else if(format.equalsIgnoreCase("HTML"))
							{
								report.exportHtml(destination);
							}
							else if(format.equalsIgnoreCase("XLS"))
							{
								report.exportExcel(destination);
							}
						}
					}
					else
					{
						// Payment vouchers are reached through this nested check; any other
						// extension leaves destination null and ends the export silently.
						if(extension.equalsIgnoreCase("pvr"))
						{
							ArrayList<PaymentVoucherReport> reports = PaymentVoucherReport.parseReports(target);
							if(reports.size() == 1)
							{
								PaymentVoucherReport report = reports.get(0);
								String title = report.getTitle().replaceAll("[^a-zA-Z0-9_-]", "");
								title = title + "-" + date;
								destination = new File(folder, title + "." + format.toLowerCase());
								if(format.equalsIgnoreCase("PDF"))
								{
									report.writePdf(destination, owner.frame.strings.translate("reportFrame.paymentVoucherReport"));
								}
								else if(format.equalsIgnoreCase("HTML"))
								{
									report.writeHtml(destination);
								}
								else if(format.equalsIgnoreCase("XLS"))
								{
									report.writeXls(destination);
								}
							}
						}
					}
					// A non-null destination means exactly one report was parsed and named.
					// Desktop support then decides between a dialog that can open the file and a
					// plain message.
					if(destination != null && Desktop.isDesktopSupported())
					{
						ConfirmDialog confirmation = new ConfirmDialog(owner.frame, owner.frame.strings.translate("reportFrame.exported") +
								"\n" + destination.getAbsolutePath(), owner.frame.strings.translate("reportFrame.report"), owner.frame.strings.translate("button.ok"), 
								owner.frame.strings.translate("button.openFile"), ImageLoader.loadIcon("images/ok16.png"), ImageLoader.loadIcon("images/openFile16.png"), 
								ImageLoader.loadIcon("images/info32.png"));
						// A result of 1 opens the exported file with the platform's default
						// application; any other result just closes the dialog.
						if(confirmation.showDialog() == 1)
						{
							try
							{
								Desktop desktop = Desktop.getDesktop();
								desktop.open(destination);
							}
							catch(IOException ex)
							{
								// A failure to open the file is only printed to the error stream;
								// the user sees no message for it.
								ex.printStackTrace();
							}
						}
					}
					else if(destination != null)
					{
						// Without desktop support the user gets a message with no option to open
						// the file.
						String[] message = {owner.frame.strings.translate("ccFrame.customerListExported")};
						MessageDialog dialog = new MessageDialog(owner.frame, owner.frame.strings, owner.frame.strings.translate("reportFrame.report"), 
								owner.frame.strings.translate("reportFrame.report"), message, null, ImageLoader.loadIcon("images/info32.png"));
						dialog.setVisible(true);
					}
				}
			}
			catch(IOException ex)
			{
				// Read or write failures are printed to the error stream with no dialog, and
				// control still reaches the cursor reset below.
				ex.printStackTrace();
			}
		}
		// Reached on every path except the early return above, including when nothing was
		// selected.
		owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
