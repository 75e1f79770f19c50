/*
 * Prints the report shown in the owning window after checking that it has a result. The reportType
 * code from the ReportActionListener selects the window class that owner is cast to: "pav" calls
 * printVoucher on a PaymentVoucherFrame, and the other codes call print. A result of "--" shows a
 * not-available notice instead. For codes other than "pav", a PrintCompletionThread starts after
 * print returns and calls context.exportReport only while MainFrame.quickExportAutoPrint is set.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;

final class ReportPrintRunnable implements Runnable {

	/**
	 * Package-visible for PrintCompletionThread, which reaches exportReport through it.
	 */
	final ReportActionListener context;

	ReportPrintRunnable(ReportActionListener context) {
		this.context = context;
	}

    /**
     * Runs the runnable.
     */
    @Override
	public final void run() {
		// Left empty for "pav" and for unknown codes, so these never reach the "--" notice.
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
		if (resultString.equalsIgnoreCase("--")) {
		    String[] reasons = { context.messages.getString("reportFrame.printNA") };
		    ChequeRecord.showDialog(context.owner, context.messages.getString("tip.preview"), context.messages.getString("tip.preview"), reasons);
		} else {
			if (context.reportType.equalsIgnoreCase("pav")) {
				((PaymentVoucherFrame)context.owner).printVoucher();
			} else {
				if (context.reportType.equalsIgnoreCase("acr")) {
					((ReportFrame4)context.owner).print();
				} else if (context.reportType.equalsIgnoreCase("pyr")) {
					((ReportFrame2)context.owner).print();
				} else if (context.reportType.equalsIgnoreCase("csr")) {
					((ReportFrame6)context.owner).print();
				} else if (context.reportType.equalsIgnoreCase("crr")) {
					((ReportDialog)context.owner).print();
				} else if (context.reportType.equalsIgnoreCase("pdc")) {
					((PostDatedChequeReportFrame)context.owner).print();
				} else if (context.reportType.equalsIgnoreCase("mns")) {
					((ReportFrame)context.owner).print();
				} else if (context.reportType.equalsIgnoreCase("pvr")) {
					((ReportFrame3)context.owner).print();
				} else if (context.reportType.equalsIgnoreCase("pav")) {
					((PaymentVoucherFrame)context.owner).printVoucher();
				}
				
				// Starts once print has returned; an unknown code still starts it after printing
				// nothing.
				PrintCompletionThread printCompletionThread = new PrintCompletionThread(this);
				printCompletionThread.start();
			}
		}
	}
	
}
