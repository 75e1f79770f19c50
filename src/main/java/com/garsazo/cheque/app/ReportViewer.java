package com.garsazo.cheque.app;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.Messages;

/**
 * Opens at most one report window per report file, tracked in MainFrame.openReportWindows under the
 * file's absolute path. All the work happens in the constructor.
 */
public final class ReportViewer extends JFrame{
	/**
	 * The constructor sets these to its arguments, and the report window it creates receives the
	 * same parent, messages and file.
	 */
	private JFrame parentFrame = null;
	private Messages messages = null;
	private File reportFile = null;

	public ReportViewer(JFrame parentFrame, Messages messages, File reportFile, String reportKind) {
		this.parentFrame = parentFrame;
		this.messages = messages;
		this.reportFile = reportFile;

		// Windows are keyed by the file's absolute path, so two File objects that name the same
		// file resolve to the same entry. If a window is already registered, it is restored from
		// the minimized state, brought to the front and repainted, and no new window is built.
		if (MainFrame.openReportWindows.containsKey(this.reportFile.getAbsolutePath())){
			JFrame reportDialog = (JFrame)MainFrame.openReportWindows.get(this.reportFile.getAbsolutePath());
			reportDialog.setState(Frame.NORMAL);
			reportDialog.toFront();
			reportDialog.repaint();
			return;
		}

		// The report kind is compared case-sensitively. An unknown kind opens nothing and
		// registers nothing. Each branch creates the matching window, calls its own start-up
		// method and only then adds it to the shared map under the path.
		if (reportKind.equals("acr")){
			ReportFrame4 reportDialog = new ReportFrame4(this.parentFrame, this.messages, this.reportFile);
			reportDialog.showFilterDialog();
			MainFrame.openReportWindows.put(this.reportFile.getAbsolutePath(), reportDialog);
		}
		else if (reportKind.equals("pyr")){
			ReportFrame2 reportDialog = new ReportFrame2(this.parentFrame, this.messages, this.reportFile);
			reportDialog.openOptionsDialog();
			MainFrame.openReportWindows.put(this.reportFile.getAbsolutePath(), reportDialog);
		}
		else if (reportKind.equals("csr")){
			ReportFrame6 reportDialog = new ReportFrame6(this.parentFrame, this.messages, this.reportFile);
			reportDialog.showLater();
			MainFrame.openReportWindows.put(this.reportFile.getAbsolutePath(), reportDialog);
		}
		else if (reportKind.equals("crr")){
			ReportDialog reportDialog = new ReportDialog(this.parentFrame, this.messages, this.reportFile);
			reportDialog.refreshLater();
			MainFrame.openReportWindows.put(this.reportFile.getAbsolutePath(), reportDialog);
		}
		else if (reportKind.equals("pdc")){
			PostDatedChequeReportFrame reportDialog = new PostDatedChequeReportFrame(this.parentFrame, this.messages, this.reportFile);
			reportDialog.scheduleInitialization();
			MainFrame.openReportWindows.put(this.reportFile.getAbsolutePath(), reportDialog);
		}
		else if (reportKind.equals("mns")){
			ReportFrame reportDialog = new ReportFrame(this.parentFrame, this.messages, this.reportFile);
			reportDialog.showLater();
			MainFrame.openReportWindows.put(this.reportFile.getAbsolutePath(), reportDialog);
		}
		else if (reportKind.equals("pvr")){
			ReportFrame3 reportDialog = new ReportFrame3(this.parentFrame, this.messages, this.reportFile);
			reportDialog.showOnEventThread();
			MainFrame.openReportWindows.put(this.reportFile.getAbsolutePath(), reportDialog);
		}

	}
}
