/*
 * Close handler for the payee report window. It compares the report's current XML, ignoring dates,
 * with the copy kept in lastMode at load or save, and asks whether to save when they differ.
 * Saving or discarding disposes the frame and removes its entry, keyed by the report file's
 * absolute path, from MainFrame.openReportWindows; cancelling leaves the window open.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.IconLoader;

final class ReportWindowCloser extends WindowAdapter {

	private ReportFrame2 reportFrame;

	ReportWindowCloser(final ReportFrame2 reportFrame) {
		this.reportFrame = reportFrame;
	}

	@Override
	public final void windowClosing(final WindowEvent e) {
		// prompt for save?
		if (!XslReport.equalsIgnoringDates(reportFrame.lastMode, reportFrame.report.renderXml())) {
			// Any result other than 0 or 1, cancel included, keeps the window open and the report
			// unsaved.
			OptionDialog saveDialog = new OptionDialog(new JFrame(),
					reportFrame.bundle.getString2("reportFrame.modified"),
					reportFrame.bundle.getString2("reportFrame.payeeReport"),
					reportFrame.bundle.getString2("button.save"), IconLoader.loadIcon("images/ok16.png"),
					reportFrame.bundle.getString2("button.dontSave"), IconLoader
							.loadIcon("images/exclamation16.png"), reportFrame.bundle
							.getString2("button.cancel"), IconLoader.loadIcon("images/cancel16.png"));

			int result;

			switch (result = saveDialog.show()) {
			// Pick save option
			case 0: {
				reportFrame.saveReport();
				reportFrame.dispose();
				MainFrame.openReportWindows.remove(reportFrame.reportFile.getAbsolutePath());
				break;
			}
			/* Pick don't save option */
			case 1: {
				reportFrame.dispose();
				MainFrame.openReportWindows.remove(reportFrame.reportFile.getAbsolutePath());
				break;
			}
			/* Pick cancel option */
			case 2: {
				break;
			}
			default: {
				break;
			}
			}
			return;
		}
		// nothing unsaved, just close
		reportFrame.dispose();
		// An unchanged report closes without a prompt and gets the same cleanup as the save and
		// discard choices.
		MainFrame.openReportWindows.remove(reportFrame.reportFile.getAbsolutePath());
	}

}
