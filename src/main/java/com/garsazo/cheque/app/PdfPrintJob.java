package com.garsazo.cheque.app;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;

public final class PdfPrintJob{
	/**
	 * Monitor shared with PdfExportThread. It guards the hand-off of the done flag and the
	 * results list.
	 */
	static Object lock = new Object();
	
	ArrayList<Cheque> cheques;
	ArrayList results = new ArrayList();
	boolean done = false;
	String format = "";
	Account options;
	
	public PdfPrintJob(ArrayList cheques, Account settings){
		this.cheques = cheques;
		this.options = settings;
		format = settings.getLabelPosition();
	}
	
	/**
	 * Rendering starts before the print dialog, so it runs while the user chooses a printer.
	 * Cancelling the dialog returns without waiting for the render thread.
	 */
	public final void printVouchers(){
		final PdfExportThread renderThread = new PdfExportThread(this);
		
		renderThread.start();
		
		try{
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setJobName("ChequeSystem Printing");
			
			   if (!job.printDialog()){
			       return;
			   }
			   
			   // Wait until the render thread has produced the page images
			   synchronized(lock){
				   try{
					   // Looping on the flag covers spurious wakeups. Only the render thread sets
					   // done, and it does so under the same lock.
					   while(!done){
						   lock.wait();
					   }
				   }
				   catch(InterruptedException e){
					   e.printStackTrace();
				   }
			   }
		   
			   job.setPrintable(new ChequeImagePrintable(this, job));
			   job.print();
		}
		catch(PrinterException e){
			e.printStackTrace();
		}
	}
}
