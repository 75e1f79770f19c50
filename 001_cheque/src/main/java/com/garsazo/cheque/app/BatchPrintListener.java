/*
 * Finishes a batch print from a timer. Each tick copies the print job's processed count to the
 * progress bar. Once the job reports it is finished, the timer stops and the work is chosen by
 * frame.side, the tab index that TabChangeListener stores. Side 0 asks for confirmation on problem
 * cheques, prints them with a check and marks them printed in the database. Side 1 prints without
 * any confirmation or update, and any other side prints the job's payment vouchers through an XSL
 * layout. Every branch then disposes of the frame.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;

/**
 * An ActionListener to print cheques in bulk.  
 */

final class BatchPrintListener implements java.awt.event.ActionListener
{
	/**
	 * Frame whose progress bar, timer, print job and strings are read on every tick; the same
	 * frame is disposed when the job ends.
	 */
	private BatchPrintFrame frame;
	
	BatchPrintListener(BatchPrintFrame bpf)
	{
		this.frame = bpf;
	}
	
	public final void actionPerformed(final ActionEvent e) 
	{
		// Runs on every tick, so the bar moves while the job is still running; nothing else
		// happens until isFinished returns true.
		this.frame.chequeProgress.setValue(this.frame.printJob.getProcessedCount());
		
		if (this.frame.printJob.isFinished())
		{
			this.frame.timer.stop();
			
	        if (this.frame.side == 0)
	        {
	        	// Falls back to "AUTO" when the PRINTER_SETUP setting can't be loaded or is empty;
	        	// a failed load is swallowed so printing still goes ahead.
	        	String printerName = "AUTO";
	        	
	        	AppSettings as = new AppSettings();
	        	as.setKey("PRINTER_SETUP");
		
	        	try (Connection conn = ConnectionManager.getConnection())
	        	{
	        		as.load(conn);
	        	}
	        	catch (Exception exx1) { }
	        	
	        	if (as.getValue() != null && as.getValue().length() > 0)
	        	{
	        		printerName = as.getValue();
	        	}
	        	
	        	boolean ok = true;
	        	
	        	// The job gives the numbers of already printed cheques as one string; an empty
	        	// string means none, and no dialog appears.
	        	if (this.frame.printJob.getPrintedNumbers().length() > 0)
	        	{
	        		String message = this.frame.strings.getString("chequeFrame.batchChequePrinted");
	        	
	        		message += "\n" + this.frame.strings.getString("ccFrame.chequeNumber") + " : " +
	        			this.frame.printJob.getPrintedNumbers();
	        		
	        		ConfirmDialog dlg = new ConfirmDialog(this.frame, this.frame.strings, 
	        			message, this.frame.strings.getString("batchPrintFrame.batchPrint"));
	        	
	        		int choice = dlg.showAndGetChoice();
	        		
	        		// Only choice 0 continues; any other answer sets ok to false and skips
	        		// printing, but the frame is still disposed below.
	        		if (choice != 0)
	        		{
	        			ok = false;
	        		}
	        	}
	        	
	        	if (ok)
	        	{
	        		// Reached only if the reprint warning was accepted or never shown; one dialog
	        		// adds a line for each kind of missing field (date, payee, amount) whose
	        		// number list is non-empty.
	        		if (this.frame.printJob.getEmptyDateNumbers().length() > 0 ||
		        	this.frame.printJob.getEmptyPayeeNumbers().length() > 0 || 
		        	this.frame.printJob.getEmptyAmountNumbers().length() > 0)
		        	{
		        		String message = this.frame.strings.getString("chequeFrame.batchChequeEmpty");
	        	
		        		if (this.frame.printJob.getEmptyDateNumbers().length() > 0)
		        		{
		        			message += "\n" + this.frame.strings.getString("chequeFrame.batchChequeEmptyDate") + " : " +
	        					this.frame.printJob.getEmptyDateNumbers();
		        		}
		        		
		        		if (this.frame.printJob.getEmptyPayeeNumbers().length() > 0)
		        		{
		        			message += "\n" + this.frame.strings.getString("chequeFrame.batchChequeEmptyPayee") + " : " +
	        					this.frame.printJob.getEmptyPayeeNumbers();
		        		}

		        		if (this.frame.printJob.getEmptyAmountNumbers().length() > 0)
		        		{
		        			message += "\n" + this.frame.strings.getString("chequeFrame.batchChequeEmptyAmount") + " : " +
	        					this.frame.printJob.getEmptyAmountNumbers();
		        		}
		        		
		        		ConfirmDialog dlg = new ConfirmDialog(this.frame, this.frame.strings, 
		        			message, this.frame.strings.getString("batchPrintFrame.batchPrint"));
	        	
		        		int choice = dlg.showAndGetChoice();
		        		
		        		if (choice != 0)
		        		{
		        			ok = false;
		        		}	        			        		
	        		}
	        	}
        
	        	if (ok)
	        	{
	        		// Cheques are flagged as printed only when printBatchChecked returns true, so
	        		// a refused or failed print leaves the stored records unchanged.
	        		boolean printed = Cheque.printBatchChecked(this.frame.printJob.getCheques(), 
	        			this.frame.chequeHelper, printerName);

	        		if (printed)
	        		{
	        			Connection conn = null;
	        			try
	        			{
	        				conn = ConnectionManager.getConnection();
	        				
	        				this.frame.cheques = this.frame.printJob.getCheques();
	        				
	        				for (Cheque cheque : frame.cheques)
	        				{
	        					cheque.setPrinted(true);
	        					// Each cheque takes its own timestamp when it is updated, so times
	        					// within one batch can differ slightly.
	        					cheque.setPrintedOn(new Timestamp(
	        						System.currentTimeMillis()));	        					
	        					cheque.update(conn);
	        				}
	        				
	        				// All updates are committed together after the loop; an InputException
	        				// or SQLException from any update skips the commit and is shown in a
	        				// message dialog.
	        				conn.commit();		        				
	        				conn.close();
	        			}
	        			catch (InputException | SQLException ie)
	        			{
	        				ie.printStackTrace();
	        				new MessageDialog(this.frame, this.frame.strings,
	        					this.frame.strings.getString("batchPrintFrame.batchPrint"),
	        					this.frame.strings.getString("batchPrintFrame.batchPrint"),
	        					new String[] { ie.toString() }, null,
	        					IconLoader.loadIcon("images/info32.png")).setVisible(true);
	        			}
	        			finally
	        			{
	        				if (conn != null)
	        				{
	        					try { conn.rollback(); } catch (SQLException ex) { }
	        					try { conn.close(); } catch (SQLException ex) { }
	        				}
	        			}
	        		}
	        	}
	        	
	        	this.frame.timer.stop();
	        	
	        	this.frame.dispose();
	        }
			else if (this.frame.side == 1)
	        {
	        	// Back side uses the same printer lookup as the front, but printBatch runs with no
	        	// confirmation and nothing is written back to the cheques.
	        	String printerName = "AUTO";
	        	
	        	AppSettings as = new AppSettings();
	        	as.setKey("PRINTER_SETUP");
		
	        	try (Connection conn = ConnectionManager.getConnection())
	        	{
	        		as.load(conn);
	        	}
	        	catch (Exception exx1) { }
	        	
	        	if (as.getValue() != null && as.getValue().length() > 0)
	        	{
	        		printerName = as.getValue();
	        	}
	        	
	        	Cheque.printBatch(this.frame.printJob.getCheques(), this.frame.chequeHelper, printerName);
	        	
	        	this.frame.timer.stop();
	        	
	        	this.frame.dispose();
	        }
	        else
	        { 	        	
	        	boolean ok = true;
	        	
	        	// Lists the numbers of cheques that have no payment voucher for confirmation;
	        	// choice 0 goes on with the vouchers the job does hold.
	        	if (this.frame.printJob.getMissingVoucherNumbers().length() > 0)
	        	{	
	        		String message = this.frame.strings.getString("chequeFrame.batchChequeNoPV");
	        	
	        		message += "\n" + this.frame.strings.getString("ccFrame.chequeNumber") + " : " +
	        			this.frame.printJob.getMissingVoucherNumbers();
	        		
	        		ConfirmDialog dlg = new ConfirmDialog(this.frame, this.frame.strings, 
	        			message, this.frame.strings.getString("batchPrintFrame.batchPrint"));
	        	
	        		int choice = dlg.showAndGetChoice();
	        		
	        		if (choice != 0)
	        		{
	        			ok = false;
	        		}
	        	}

	        	if (ok)
	        	{
	        		String layoutFileName = PaymentVoucherFrame.getLayoutFileName();
	        	
	        		// One PrinterJob is shared by every voucher, and nothing prints unless the
	        		// user confirms the system print dialog.
	        		PrinterJob printJob = PrinterJob.getPrinterJob();
	        		printJob.setJobName("paydocs.example");

	        		if (printJob.printDialog())
	        		{
	        			File styleSheet = new File(AppSettings.getPath("xsl") +
		         			File.separator + "pdf" + File.separator + layoutFileName);
		         		
		         		for (PaymentVoucher pv : this.frame.printJob.getVouchers())
		         		{
		         			// Short numbers are padded with the cheque book's number format; for
		         			// example, with a length of 6 and format "000000", "42" becomes
		         			// "000042". A number that isn't an integer makes parseInt throw
		         			// NumberFormatException.
		         			if (pv.getNumber().trim().length() < 
		         				this.frame.chequeBook.getNumberLength())
		         			{
		         				pv.setNumber(new DecimalFormat(
		         					this.frame.chequeBook.getNumberFormat())
		         					.format(Integer.parseInt(pv.getNumber().trim())));
		         			}
		         		
		         			AuditCodeDao.printToPrinter(pv.toXml(null, null), 
		         				styleSheet, printJob);
		         		
		         			// One PRINT audit entry for CHEQUE is created per voucher, keyed by
		         			// its pav number.
		         			new AuditLogEntry(null, "PRINT", "CHEQUE",
		         				"PAYMENT_VOUCHER-" + pv.getPavNumber()); 
		         		}
	        		}
	        	}
	        	
				// Reached whether or not anything printed, so declining either dialog also closes
				// the frame.
				this.frame.timer.stop();
				this.frame.dispose();	        	        	
			}
		}		
	}
}
