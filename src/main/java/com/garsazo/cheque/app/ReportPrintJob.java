/*
 * Prints the first report file selected in the frame's report view. The text is read with
 * ChequeBook.readChequeText and its first line is dropped. The file extension then selects the
 * report parser, and a file that parses to exactly one report is sent to that report's print
 * method. The wait cursor shown meanwhile is reset at the end whether or not anything printed.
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
 * Prints the selected report
 * 
 */
final class ReportPrintJob implements Runnable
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
	ReportPrintJob(CommandDispatcher owner)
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
				String data = com.garsazo.cheque.ui.ChequeBook.readChequeText(source);
				int newline = data.indexOf("\n");
				// With no newline the data becomes empty, so substring never gets -1. Otherwise
				// everything from the first newline on is kept and trimmed, which drops the first
				// line.
				data = newline < 0 ? "" : data.substring(newline).trim();
				String extension = StringUtils.getExtension(source);
				// Only the extension is checked for emptiness; an empty body is still handed to
				// the matching parser.
				if(extension.length() > 0)
				{
					// Extensions match without regard to case; an extension no branch matches
					// prints nothing.
					if(extension.equalsIgnoreCase("acr"))
					{
						ArrayList<AccountReport> reports = AccountReport.parseReports(data);
						// Zero or several parsed reports print nothing, and the user gets no
						// message.
						if(reports.size() == 1)
						{
							AccountReport report = reports.get(0);
							report.print();
						}
					}
					else if(extension.equalsIgnoreCase("pyr"))
					{
						ArrayList<PayeeReport> reports = PayeeReport.parseReports(data);
						if(reports.size() == 1)
						{
							PayeeReport report = reports.get(0);
							report.print();
						}
					}
					else if(extension.equalsIgnoreCase("csr"))
					{
						ArrayList<ChequeStatusReport> reports = ChequeStatusReport.parseReport(data);
						if(reports.size() == 1)
						{
							ChequeStatusReport report = reports.get(0);
							report.print();
						}
					}
					else if(extension.equalsIgnoreCase("crr"))
					{
						ArrayList<ChequeRegister> reports = ChequeRegister.parseRegisters(data);
						if(reports.size() == 1)
						{
							ChequeRegister report = reports.get(0);
							report.print();
						}
					}
					else if(extension.equalsIgnoreCase("pdc"))
					{
						ArrayList<PdcReport> reports = PdcReport.parseReports(data);
						if(reports.size() == 1)
						{
							PdcReport report = reports.get(0);
							report.print();
						}
					}
					else if(extension.equalsIgnoreCase("mns"))
					{
						ArrayList<MonthlyStatement> statements = MonthlyStatement.parseStatements(data);
						if(statements.size() == 1)
						{
							MonthlyStatement statement = statements.get(0);
							// Monthly statements print through printReport, not print.
							statement.printReport();
						}
					}
					else if(extension.equalsIgnoreCase("pvr"))
					{
						ArrayList<PaymentVoucherReport> reports = PaymentVoucherReport.parseReports(data);
						if(reports.size() == 1)
						{
							PaymentVoucherReport report = reports.get(0);
							report.print();
						}
					}
				}
			}
			catch(IOException ex)
			{
				// Read failures are only printed, and control still reaches the cursor reset
				// below.
				ex.printStackTrace();
			}
		}
		// Runs on every normal exit, including when nothing was selected.
		owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
