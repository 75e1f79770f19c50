/*
 * Handles a close request on a report window. It compares the snapshot taken at load or at the
 * last save with the report's current rendering through XslReport.equalsIgnoringDates. When the
 * two agree the window closes at once, and otherwise the user chooses save, don't save or cancel.
 * Each path that closes the window also removes its file's absolute path from
 * MainFrame.openReportWindows.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.IconLoader;

final class ReportWindowListener2 extends WindowAdapter {
	private ReportDialog dialog;
	ReportWindowListener2(ReportDialog dialog) {

		this.dialog = dialog;
	}

	public final void windowClosing(WindowEvent e) {
		if (!XslReport.equalsIgnoringDates(this.dialog.lastMode, this.dialog.report.renderXml())) {
			OptionDialog optionDialog;
			// 0 = save, 1 = don't save, anything else cancels the close
			int choice = (optionDialog = new OptionDialog(new JFrame(), this.dialog.strings.getString2("reportFrame.modified"), this.dialog.strings.getString2("reportFrame.chequeRegister"), this.dialog.strings.getString2("button.save"), IconLoader.loadIcon("images/ok16.png"), this.dialog.strings.getString2("button.dontSave"), IconLoader.loadIcon("images/exclamation16.png"), this.dialog.strings.getString2("button.cancel"), IconLoader.loadIcon("images/cancel16.png"))).showChoice();
			if (choice == 0) {
				// The save path differs from the don't-save path only in calling save first; both
				// then dispose and unregister the window.
				this.dialog.save();
				this.dialog.dispose();
				MainFrame.openReportWindows.remove(this.dialog.reportFile.getAbsolutePath());
			} else if (choice == 1) {
				this.dialog.dispose();
				MainFrame.openReportWindows.remove(this.dialog.reportFile.getAbsolutePath());
			}
		} else {
			this.dialog.dispose();
			MainFrame.openReportWindows.remove(this.dialog.reportFile.getAbsolutePath());
		}

	}
}
