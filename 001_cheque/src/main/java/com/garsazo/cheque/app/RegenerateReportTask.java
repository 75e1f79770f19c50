/*
 * Saves the report frame chosen by context.title. Only when the frame then reports itself saved
 * does it start an InfoPopupThread with the startRegenerate message and refresh the reportPanel of
 * the owning MainFrame. Each frame class names its save method, saved flag and parent reference
 * differently, so every branch repeats the pattern with its own members.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.InfoPopupThread;

/**
 * RegenerateReportTask is responsible for regenerating the reports
 *
 */
final class RegenerateReportTask implements Runnable {
	private CommandListener context;

	RegenerateReportTask(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// The acr branch saves through saveReport and reaches the main window through parentFrame,
		// which must be a MainFrame or the cast throws.
		if (context.title.equalsIgnoreCase("acr")) {
			((ReportFrame3) context.frame).saveReport();

			// If the save left the frame unsaved, neither the popup nor the refresh happens and
			// run simply ends.
			if (((ReportFrame3) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("reportFrame.startRegenerate")).start();
				((MainFrame) ((ReportFrame3) context.frame).parentFrame).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("pyr")) {
			((ReportFrame) context.frame).save();

			// The pyr branch saves with save and reaches its MainFrame through a field named
			// parent.
			if (((ReportFrame) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("reportFrame.startRegenerate")).start();
				((MainFrame) ((ReportFrame) context.frame).parent).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("csr")) {
			((ReportFrame5) context.frame).persist();

			if (((ReportFrame5) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("reportFrame.startRegenerate")).start();
				((MainFrame) ((ReportFrame5) context.frame).parentFrame).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("crr")) {
			((ReportFrame4) context.frame).saveReport();

			// ReportFrame4 signals success through isReady instead of isSaved, and its parent
			// field is named owner.
			if (((ReportFrame4) context.frame).isReady()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("reportFrame.startRegenerate")).start();
				((MainFrame) ((ReportFrame4) context.frame).owner).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("mns")) {
			((MonthlyStatementFrame) context.frame).saveReport();

			// MonthlyStatementFrame keeps its main window in a field named frame.
			if (((MonthlyStatementFrame) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("reportFrame.startRegenerate")).start();
				((MainFrame) ((MonthlyStatementFrame) context.frame).frame).reportPanel.refresh();
				return;
			}
		} else if (context.title.equalsIgnoreCase("pvr")) {
			((ReportFrame2) context.frame).saveReport();

			if (((ReportFrame2) context.frame).isSaved()) {
				// show the information thread
				new InfoPopupThread(context.frame, context.translator.translate("reportFrame.startRegenerate")).start();
				((MainFrame) ((ReportFrame2) context.frame).parentFrame).reportPanel.refresh();
				return;
			}
		}
	}

}
