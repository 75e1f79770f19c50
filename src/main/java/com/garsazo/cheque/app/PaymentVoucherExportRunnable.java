/*
 * Asks the user for a PDF path, has the owning PaymentVoucherFrame export the voucher there, and
 * reports the result. The owner window and message bundle come from the shared
 * ReportActionListener, and owner must be a PaymentVoucherFrame or the cast fails. Where the
 * desktop API exists, a two-button dialog offers to open the file; otherwise a plain notice is
 * shown. An IOException from the export is shown as a cannot-write message that names the chosen
 * path.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class PaymentVoucherExportRunnable implements Runnable {

	/**
	 * Supplies the owner window and the message bundle that every dialog and label here uses.
	 */
	private ReportActionListener context;

	PaymentVoucherExportRunnable(ReportActionListener context) {
		this.context = context;
	}

    /**
     * Runs the runnable.
     */
    @Override
	public final void run() {
        FileChooserDialog fileChooserDialog = null;
        
        try {
        	fileChooserDialog = new FileChooserDialog(context.owner, context.messages, "PDF");
        	fileChooserDialog.buildAndShow();
    		// A cancelled chooser ends the run with nothing exported and no message.
    		if (fileChooserDialog.isConfirmed()) {
    			((PaymentVoucherFrame)context.owner).exportToPdf(fileChooserDialog.getPath());
    			if (Desktop.isDesktopSupported()) {
                    OptionDialog confirmDialog = new OptionDialog(context.owner, context.messages.getString("documentFrame.pavexported"), context.messages.getString("paymentVoucherFrame.paymentVoucher"), context.messages.getString("button.ok"), context.messages.getString("button.openFile"), IconLoader.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/openFile16.png"));
    		    	// Result 1 is the second button, open file; any other result ends the run with
    		    	// no further action.
    		    	if (confirmDialog.show() == 1) {
    		    		try {
    		    			Desktop desktop = Desktop.getDesktop();
    		    			desktop.open(new File(fileChooserDialog.getPath()));
    			    	} catch (IOException ioe) {
    			    		ioe.printStackTrace();//just ignore the exception
    			    	}
    		    	}
    			} else {
	        		String[] reasons = { context.messages.getString("documentFrame.pavexported") };
	        		ChequeRecord.showDialog(context.owner, context.messages.getString("paymentVoucherFrame.paymentVoucher"), context.messages.getString("paymentVoucherFrame.paymentVoucher"), reasons);
    			}
    		}
        } catch (IOException ioe) {
    		// The path sits between two message parts, so the wording surrounds the file name.
    		String[] reasons = { context.messages.getString("documentFrame.fileCannotWrite1") + fileChooserDialog.getPath() + " " + context.messages.getString("documentFrame.fileCannotWrite2") };
    		ChequeRecord.showDialog(context.owner, context.messages.getString("paymentVoucherFrame.paymentVoucher"), context.messages.getString("paymentVoucherFrame.paymentVoucher"), reasons);
		}
    }
	
}
