/*
 * Saves the first report file selected in the frame's report view. It parses the file and passes
 * the source file and the report view to the parsed report's save method. The first line of the
 * text is dropped, the extension picks the parser, and only a file that parses to exactly one
 * report is saved. The wait cursor shown meanwhile is reset once a selected file has been handled.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AccountReport;
import com.garsazo.cheque.report.ChequeRegister;
import com.garsazo.cheque.report.ChequeStatusReport;
import com.garsazo.cheque.report.MonthlyStatement;
import com.garsazo.cheque.report.PayeeReport;
import com.garsazo.cheque.report.PaymentVoucherReport;
import com.garsazo.cheque.report.PdcReport;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Saves the selected report
 * 
 */
final class ReportSaveJob implements Runnable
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
	ReportSaveJob(CommandDispatcher owner)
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
			try
			{
				String data = FileManager.readContent(source);
				// The content must contain a newline: the text before the first one is dropped and
				// the rest trimmed.
				data = data.substring(data.indexOf("\n")).trim();
				String extension = StringUtils.getExtension(source);
				// Here the body must be non-empty, not the extension. An empty or unmatched
				// extension falls through every branch without saving.
				if(data.length() > 0)
				{
					if(extension.equalsIgnoreCase("acr"))
					{
						ArrayList<AccountReport> reports = AccountReport.parseReports(data);
						// Zero or several parsed reports save nothing, and the user gets no
						// message.
						if(reports.size() == 1)
						{
							AccountReport report = reports.get(0);
							// Every branch hands the same source file and the frame's report view
							// to the report's save method.
							report.save(source, owner.frame.reportView);
						}
					}
					else if(extension.equalsIgnoreCase("pyr"))
					{
						ArrayList<PayeeReport> reports = PayeeReport.parseReports(data);
						if(reports.size() == 1)
						{
							PayeeReport report = reports.get(0);
							report.save(source, owner.frame.reportView);
						}
					}
					else if(extension.equalsIgnoreCase("csr"))
					{
						ArrayList<ChequeStatusReport> reports = ChequeStatusReport.parseReport(data);
						if(reports.size() == 1)
						{
							ChequeStatusReport report = reports.get(0);
							report.save(source, owner.frame.reportView);
						}
					}
					else if(extension.equalsIgnoreCase("crr"))
					{
						ArrayList<ChequeRegister> reports = ChequeRegister.parseRegisters(data);
						if(reports.size() == 1)
						{
							ChequeRegister report = reports.get(0);
							report.save(source, owner.frame.reportView);
						}
					}
					else if(extension.equalsIgnoreCase("pdc"))
					{
						ArrayList<PdcReport> reports = PdcReport.parseReports(data);
						if(reports.size() == 1)
						{
							PdcReport report = reports.get(0);
							report.save(source, owner.frame.reportView);
						}
					}
					else if(extension.equalsIgnoreCase("mns"))
					{
						// Monthly statements are parsed with parseStatements but saved the same
						// way as the other types.
						ArrayList<MonthlyStatement> statements = MonthlyStatement.parseStatements(data);
						if(statements.size() == 1)
						{
							MonthlyStatement statement = statements.get(0);
							statement.save(source, owner.frame.reportView);
						}
					}
					else
					{
						// Payment vouchers are reached through this nested check; any other
						// extension does nothing.
						if(extension.equalsIgnoreCase("pvr"))
						{
							ArrayList<PaymentVoucherReport> reports = PaymentVoucherReport.parseReports(data);
							if(reports.size() == 1)
							{
								PaymentVoucherReport report = reports.get(0);
								report.save(source, owner.frame.reportView);
							}
						}
					}
				}
			}
			catch(IOException ex)
			{
				// Read failures are only printed; the cursor reset still runs because it follows
				// the try block.
				ex.printStackTrace();
			}
			// This reset sits inside the selection check, so it runs only when a file was
			// selected.
			owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
