/*
 * Runs the generate or print action of the frame named by context.title on its own thread, but
 * only after that frame's input check passes. Failed validation ends the thread silently, with no
 * message from this class. The pav title skips validation and prints the voucher directly.
 */
package com.garsazo.cheque.app;

/**
 *
 * ReportDispatchThread is responsible for dispatching generation of reports
 *
 */
final class ReportDispatchThread extends Thread {

	private CommandListener context;

	ReportDispatchThread(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {

		// Codes are compared ignoring case; an unmatched title leaves the thread doing nothing.
		if (context.title.equalsIgnoreCase("acr")) {
			if (!((ReportFrame3) context.frame).validateInput()) {
				return;
			}
			((ReportFrame3) context.frame).printReport();
		} else if (context.title.equalsIgnoreCase("pyr")) {
			if (!((ReportFrame) context.frame).validateInput()) {
				return;
			}
			((ReportFrame) context.frame).print();

		} else if (context.title.equalsIgnoreCase("csr")) {
			// ReportFrame5 checks its inputs with checkInputs and then runs generateReport.
			if (!((ReportFrame5) context.frame).checkInputs()) {
				return;
			}
			((ReportFrame5) context.frame).generateReport();
		} else if (context.title.equalsIgnoreCase("crr")) {
			if (!((ReportFrame4) context.frame).validateInput()) {
				return;
			}
			((ReportFrame4) context.frame).recalculate();
		} else if (context.title.equalsIgnoreCase("mns")) {
			if (!((MonthlyStatementFrame) context.frame).validateInput()) {
				return;
			}
			((MonthlyStatementFrame) context.frame).generateReport();
		} else if (context.title.equalsIgnoreCase("pvr")) {
			if (!((ReportFrame2) context.frame).validateInput()) {
				return;
			}
			((ReportFrame2) context.frame).exportReport();
		} else if (context.title.equalsIgnoreCase("pav")) {
			((PaymentVoucherFrame) context.frame).printVoucher();
		}
	}
}
