/*
 * Renders the first report file selected in the frame's report view to a PDF in the application's
 * temp directory and opens it for viewing. The file's first line is dropped, the extension picks
 * the parser, and a file that parses to exactly one report is written with a translated title. A
 * viewer command set in MainFrame.pdfViewerPath takes priority. Otherwise the desktop default
 * handler is tried, and if it throws, the viewer settings dialog may be shown so that a viewer
 * path can be supplied and used. If no output file exists after rendering, the run ends with a
 * message dialog instead.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.AccountReport;
import com.garsazo.cheque.report.AppPaths;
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
import java.util.ArrayList;

/**
 * Renders the selected report to a temporary PDF and opens it for preview
 *
 */
final class ReportPreviewer implements Runnable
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
	ReportPreviewer(CommandDispatcher owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if(owner.frame.reportView.selectedFiles != null && owner.frame.reportView.selectedFiles.length > 0)
		{
			File source = owner.frame.reportView.selectedFiles[0];
			File target = null;
			try
			{
				// Each preview gets a fresh name from Math.round(Math.random() * 99999999), a
				// whole number from 0 to 99999999. For example, a random value of 0.5 gives
				// "50000000.pdf".
				target = new File(AppPaths.getDirectory("temp") + File.separator + Math.round(Math.random() * 99999999) + ".pdf");
				String data = FileManager.readContent(source);
				// The content must contain a newline: the text before the first one is dropped and
				// the rest trimmed before parsing.
				data = data.substring(data.indexOf("\n")).trim();
				String extension = StringUtils.getExtension(source);
				// An empty extension, or one no branch matches, writes nothing; the existence
				// check further down then reports it.
				if(extension.length() > 0)
				{
					if(extension.equalsIgnoreCase("acr"))
					{
						ArrayList<AccountReport> reports = AccountReport.parseReports(data);
						// As in every branch here, only a file that parses to exactly one report
						// produces a PDF; otherwise the target file is never written.
						if(reports.size() == 1)
						{
							AccountReport report = reports.get(0);
							report.writePdf(target, owner.frame.strings.translate("reportFrame.accountReport"));
						}
					}
					else if(extension.equalsIgnoreCase("pyr"))
					{
						ArrayList<PayeeReport> reports = PayeeReport.parseReports(data);
						if(reports.size() == 1)
						{
							PayeeReport report = reports.get(0);
							report.writePdf(target, owner.frame.strings.translate("reportFrame.payeeReport"));
						}
					}
					else if(extension.equalsIgnoreCase("csr"))
					{
						ArrayList<ChequeStatusReport> reports = ChequeStatusReport.parseReport(data);
						if(reports.size() == 1)
						{
							ChequeStatusReport report = reports.get(0);
							report.writePdf(target, owner.frame.strings.translate("reportFrame.chequeStatusReport"));
						}
					}
					else if(extension.equalsIgnoreCase("crr"))
					{
						ArrayList<ChequeRegister> reports = ChequeRegister.parseRegisters(data);
						if(reports.size() == 1)
						{
							ChequeRegister report = reports.get(0);
							report.writePdf(target, owner.frame.strings.translate("reportFrame.chequeRegisterReport"));
						}
					}
					else if(extension.equalsIgnoreCase("pdc"))
					{
						ArrayList<PdcReport> reports = PdcReport.parseReports(data);
						if(reports.size() == 1)
						{
							PdcReport report = reports.get(0);
							report.writePdf(target, owner.frame.strings.translate("reportFrame.postDatedChequeReport"));
						}
					}
					else if(extension.equalsIgnoreCase("mns"))
					{
						// Monthly statements use parseStatements but are rendered through writePdf
						// like the other types.
						ArrayList<MonthlyStatement> reports = MonthlyStatement.parseStatements(data);
						if(reports.size() == 1)
						{
							MonthlyStatement report = reports.get(0);
							report.writePdf(target, owner.frame.strings.translate("reportFrame.monthlyStatementReport"));
						}
					}
					else if(extension.equalsIgnoreCase("pvr"))
					{
						ArrayList<PaymentVoucherReport> reports = PaymentVoucherReport.parseReports(data);
						if(reports.size() == 1)
						{
							PaymentVoucherReport report = reports.get(0);
							report.writePdf(target, owner.frame.strings.translate("reportFrame.paymentVoucherReport"));
						}
					}
				}
				// A non-empty MainFrame.pdfViewerPath is run as a command with the quoted PDF path,
				// and the desktop handler is not used. The cursor is reset first because the
				// method returns right after.
				if(MainFrame.pdfViewerPath.length() > 0)
				{
					owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					Runtime.getRuntime().exec(MainFrame.pdfViewerPath + " \"" + target.getAbsolutePath() + "\"");
					return;
				}
			}
			catch(IOException ex)
			{
				// A read, write or command failure is printed, and control goes on to the
				// existence check, so a failed write ends in the message below.
				ex.printStackTrace();
			}
			// Whether the file exists, not which branch ran, decides whether there is anything to
			// preview.
			if(!target.exists())
			{
				String[] message = {owner.frame.strings.translate("documentFrame.previewNA")};
				MessageDialog dialog = new MessageDialog(owner.frame, owner.frame.strings, owner.frame.strings.translate("tip.preview"), 
						owner.frame.strings.translate("tip.preview"), message, null, ImageLoader.loadIcon("images/info32.png"));
				dialog.setVisible(true);
				// Restored here because the return below skips the cursor reset at the end.
				owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			try
			{
				// Without desktop support nothing is opened and no message is shown.
				if(Desktop.isDesktopSupported())
				{
					Desktop desktop = Desktop.getDesktop();
					desktop.open(target);
				}
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				// When the desktop handler throws, the viewer settings dialog is offered only
				// while no viewer path is set. The path is then read again after the dialog, so a
				// path present by then is used at once.
				try
				{
					if(MainFrame.pdfViewerPath.length() == 0)
					{
						ViewerSettingsDialog pvd = new ViewerSettingsDialog(owner.frame, owner.frame.strings);
						pvd.buildUi();
					}
					if(MainFrame.pdfViewerPath.length() > 0)
					{
						Runtime.getRuntime().exec(MainFrame.pdfViewerPath + " \"" + target.getAbsolutePath() + "\"");
					}
				}
				catch(Exception e)
				{
					// Any failure in this fallback, including from running the viewer command, is
					// only printed.
					e.printStackTrace();
				}
			}
			// Reset after both the desktop attempt and its fallback have finished.
			owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
