package com.garsazo.cheque.app;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import com.garsazo.cheque.report.Account;

public final class ChequePrinter{
	/**
	 * Monitor shared with PdfRenderThread. It guards the hand-off of the rendered flag and the
	 * images list.
	 */
	static Object printLock = new Object();
	
	ArrayList cheques;
	ArrayList images = new ArrayList();
	boolean rendered = false;
	String formatPattern = "";
	Account settings;
	
	public ChequePrinter(ArrayList cheques, Account settings){
		this.cheques = cheques;
		this.settings = settings;
		formatPattern = settings.getFormatPattern();
	}
	
	/**
	 * Rendering starts before the print dialog, so it runs while the user chooses a printer.
	 * Cancelling the dialog returns without waiting for the render thread.
	 */
	public final void printCheques(){
		final PdfRenderThread renderThread = new PdfRenderThread(this);
		
		renderThread.start();
		
		try{
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setJobName("ChequeSystem Printing");
			
			   if (!job.printDialog()){
			       return;
			   }
			   
			   // Wait until the render thread has produced the page images
			   synchronized(printLock){
				   try{
					   // Looping on the flag covers spurious wakeups. Only the render thread sets
					   // rendered, and it does so under the same lock.
					   while(!rendered){
						   printLock.wait();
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
