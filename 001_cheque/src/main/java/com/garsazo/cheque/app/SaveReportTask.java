/*
 * Saves the frame selected by context.title and, when the save took, starts an InfoPopupThread
 * with a save message. The report frames also refresh the MainFrame's reportPanel, while the pav
 * voucher frame only shows paymentVoucherFrame.save. Unsaved results and unknown titles end the
 * task quietly.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.InfoPopupThread;

/**
 * SaveReportTask is responsible for saving reports.
 *
 */
final class SaveReportTask implements Runnable {
	private CommandListener context;

	SaveReportTask(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// isSaved is read right after save, so it reflects whatever state save left behind; most
		// branches call save, while pyr calls saveReport.
		if (context.title.equalsIgnoreCase("acr")) {
			((ReportFrame3) context.frame).save();

			if (((ReportFrame3) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("documentFrame.save")).start();
				((MainFrame) ((ReportFrame3) context.frame).parentFrame).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("pyr")) {
			((ReportFrame) context.frame).saveReport();

			// The pyr branch reaches its MainFrame through parent rather than parentFrame.
			if (((ReportFrame) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("documentFrame.save")).start();
				((MainFrame) ((ReportFrame) context.frame).parent).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("csr")) {
			((ReportFrame5) context.frame).save();

			if (((ReportFrame5) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("documentFrame.save")).start();
				((MainFrame) ((ReportFrame5) context.frame).parentFrame).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("crr")) {
			((ReportFrame4) context.frame).save();

			// As in the other report branches, except that ReportFrame4 reports success through
			// isReady and names its parent owner.
			if (((ReportFrame4) context.frame).isReady()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("documentFrame.save")).start();
				((MainFrame) ((ReportFrame4) context.frame).owner).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("mns")) {
			((MonthlyStatementFrame) context.frame).save();

			if (((MonthlyStatementFrame) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("documentFrame.save")).start();
				((MainFrame) ((MonthlyStatementFrame) context.frame).frame).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("pvr")) {
			((ReportFrame2) context.frame).save();

			if (((ReportFrame2) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("documentFrame.save")).start();
				((MainFrame) ((ReportFrame2) context.frame).parentFrame).reportPanel.refresh();
				return;
			}
		} else

		if (context.title.equalsIgnoreCase("pav")) {
			((PaymentVoucherFrame) context.frame).save();

			// show the information thread
			if (((PaymentVoucherFrame) context.frame).isSaved()) {
				// Unlike the report branches, the voucher branch refreshes no report panel; it
				// only starts the popup.
				new InfoPopupThread(context.frame, context.translator.translate("paymentVoucherFrame.save")).start();
				return;
			}
		}

	}

}
