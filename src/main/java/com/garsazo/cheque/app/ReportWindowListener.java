/*
 * Handles closing a report window: when the report's current rendering differs from the last saved
 * one, it asks whether to save. Each path that closes the window also removes its file path from
 * MainFrame.openReportWindows.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.IconLoader;

final class ReportWindowListener extends WindowAdapter
{
	private ReportFrame4 report;

	public final void windowClosing(final WindowEvent e)
	{
		if (!XslReport.equalsIgnoringDates(this.report.lastMode, this.report.report.renderXml()))
		{
			final OptionDialog dlg = new OptionDialog(new JFrame(),
					this.report.strings.getString2("reportFrame.modified"),
					this.report.strings.getString2("reportFrame.accountReport"),
					this.report.strings.getString2("button.save"), IconLoader
							.loadIcon("images/ok16.png"), this.report.strings
							.getString2("button.dontSave"), IconLoader
							.loadIcon("images/exclamation16.png"), this.report.strings
							.getString2("button.cancel"), IconLoader
							.loadIcon("images/cancel16.png"));
			// 0 saves through onRun and then closes, 1 closes without saving, and any other result
			// leaves the window open.
			final int task = dlg.show();
			if (task == 0)
			{
				this.report.onRun();
				this.report.dispose();
				// The open-window map is keyed by the report file's absolute path.
				MainFrame.openReportWindows.remove(this.report.reportFile
						.getAbsolutePath());
			}
			else if (task == 1)
			{
				this.report.dispose();
				MainFrame.openReportWindows.remove(this.report.reportFile
						.getAbsolutePath());
			}
		}
		else
		{
			this.report.dispose();
			MainFrame.openReportWindows.remove(this.report.reportFile
					.getAbsolutePath());
		}
	}

	ReportWindowListener(final ReportFrame4 report)
	{
		super();
		this.report = report;
	}
}
