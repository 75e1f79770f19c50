/*
 * Exports the report shown in the owning window to a PDF the user picks, then offers to open it.
 * The reportType code held by the ReportActionListener decides which window class owner is cast
 * to, both when reading its result field and when exporting, so the two chains list the same
 * codes. A result of "--" blocks the export with a not-available notice. Success is judged from
 * the window's exported flag after exportToPdf, and the cursor is reset to default at the end of
 * the non-blocked path.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class ReportExportRunnable implements Runnable {

	private ReportActionListener context;
	
	ReportExportRunnable(ReportActionListener context) {
		this.context = context;
	}

    /**
     * Runs the runnable.
     */
    @Override
	public final void run() {
		// Stays empty for any code not in the chain, such as "pav", so such codes pass the "--"
		// check; the export chain below then calls nothing, exported stays false and no result
		// message follows.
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
		// Only the exact text "--" blocks; empty text or any other text goes on to export.
		if (resultString.equalsIgnoreCase("--")) {
		    String[] reasons = { context.messages.getString("reportFrame.exportNA") };
		    ChequeRecord.showDialog(context.owner, context.messages.getString("tip.preview"), context.messages.getString("tip.preview"), reasons);
		} else {
	        FileChooserDialog fileChooserDialog = null;
	        
	        try {
	        	fileChooserDialog = new FileChooserDialog(context.owner, context.messages, "PDF");
	        	fileChooserDialog.buildAndShow();
	    		if (fileChooserDialog.isConfirmed()) {
	    			// Read back from the window's exported field after exportToPdf; while it is
	    			// false, no result dialog appears.
	    			boolean exported = false;
	    			if (context.reportType.equalsIgnoreCase("acr")) {
	    				((ReportFrame4)context.owner).exportToPdf(fileChooserDialog.getPath());
	    				exported = ((ReportFrame4)context.owner).exported;
	    			} else if (context.reportType.equalsIgnoreCase("pyr")) {
	    				((ReportFrame2)context.owner).exportToPdf(fileChooserDialog.getPath());
	    				exported = ((ReportFrame2)context.owner).exported;
	    			} else if (context.reportType.equalsIgnoreCase("csr")) {
	    				((ReportFrame6)context.owner).exportToPdf(fileChooserDialog.getPath());
	    				exported = ((ReportFrame6)context.owner).exported;
	    			} else if (context.reportType.equalsIgnoreCase("crr")) {
	    				((ReportDialog)context.owner).exportToPdf(fileChooserDialog.getPath());
	    				exported = ((ReportDialog)context.owner).exported;
	    			} else if (context.reportType.equalsIgnoreCase("pdc")) {
	    				((PostDatedChequeReportFrame)context.owner).exportToPdf(fileChooserDialog.getPath());
	    				exported = ((PostDatedChequeReportFrame)context.owner).exported;
	    			} else if (context.reportType.equalsIgnoreCase("mns")) {
	    				((ReportFrame)context.owner).exportToPdf(fileChooserDialog.getPath());
	    				exported = ((ReportFrame)context.owner).exported;
	    			} else if (context.reportType.equalsIgnoreCase("pvr")) {
	    				((ReportFrame3)context.owner).exportToPdf(fileChooserDialog.getPath());
	    				exported = ((ReportFrame3)context.owner).exported;
	    			}
	    			
	    			if (exported) {
						if (Desktop.isDesktopSupported()) {
                            // The message shows the exported notice and the chosen path on
                            // separate lines.
                            OptionDialog confirmDialog = new OptionDialog(context.owner, context.messages.getString("reportFrame.exported") + "\n" + fileChooserDialog.getPath(), context.messages.getString("reportFrame.report"), context.messages.getString("button.ok"), context.messages.getString("button.openFile"), IconLoader.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/openFile16.png"));
				    		// Result 1 is the open-file button; any other result closes with no
				    		// further action.
				    		if (confirmDialog.show() == 1) {
				    			try {
					    			Desktop desktop = Desktop.getDesktop();
					    			desktop.open(new File(fileChooserDialog.getPath()));
				    			} catch (IOException ioe) {
					    			// A failed open is reported with the path and the exception
					    			// text, unlike the voucher export, which only prints the stack
					    			// trace.
					    			String[] reasons = { fileChooserDialog.getPath() + "\n" + ioe.toString() };
					    			ChequeRecord.showDialog(context.owner, context.messages.getString("reportFrame.report"), context.messages.getString("reportFrame.report"), reasons);
				    			}
				    		}
						} else {
        	        		String[] reasons = { context.messages.getString("documentFrame.exported") };
        	        		ChequeRecord.showDialog(context.owner, context.messages.getString("reportFrame.report"), context.messages.getString("reportFrame.report"), reasons);
						}
	    			}
	    		}
	        } catch (IOException ioe) {
	    		// An IOException thrown by exportToPdf ends up here, and the dialog names the path
	    		// the user chose.
	    		String[] reasons = { context.messages.getString("documentFrame.fileCannotWrite1") + fileChooserDialog.getPath() + " " + context.messages.getString("documentFrame.fileCannotWrite2") };
	    		ChequeRecord.showDialog(context.owner, context.messages.getString("reportFrame.report"), context.messages.getString("reportFrame.report"), reasons);
			}
	        // Runs after both success and the IOException path to restore the default cursor; it
	        // is not reached when the "--" notice was shown.
	        context.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
}
