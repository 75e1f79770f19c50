package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.IconLoader;

/**
 * Listen if the user tries to close the frame. That way if the entity contains
 * unsaved data we will be able to ask the user what they want to do. The
 * options will be to cancel and return to the frame, save and close,
 * or close without saving.
 * <p>
 * If the report has not changed, the frame closes at once.
 * 
 */
final class ReportCloseAdapter extends WindowAdapter {

	private ReportFrame3 owner;
	
	ReportCloseAdapter(ReportFrame3 owner) {
		this.owner = owner;
	}
	
	public final void windowClosing(WindowEvent e) {
		
		//	Check for a change in the object, and ask what to do if it 
		//	is anything different
		String modifiedState = owner.report.renderXml();
		
		// Compares against the baseline stored at load or at the last save.
		if(! XslReport.equalsIgnoringDates(owner.lastMode, modifiedState)) {
			
			final JFrame dialogOwner = new JFrame();
			final OptionDialog post = new OptionDialog(dialogOwner,
					owner.strings.getString2("reportFrame.modified"),
					owner.strings.getString2("reportFrame.paymentVoucherReport"),
					
					owner.strings.getString2("button.save"),
					IconLoader.loadIcon("images/ok16.png"),
					
					owner.strings.getString2("button.dontSave"),
					IconLoader.loadIcon("images/exclamation16.png"),
					
					owner.strings.getString2("button.cancel"),
					IconLoader.loadIcon("images/cancel16.png")
			);
			int response = post.show();
			dialogOwner.dispose();
			// 0 is save and 1 is don't save, in the order the buttons were passed; any other
			// response keeps the frame open.
			if(response == 0) {
				
				owner.saveReport();
				owner.dispose();
				// Every branch that disposes the frame also removes its path from
				// openReportWindows.
				MainFrame.openReportWindows.remove(owner.reportFile.getAbsolutePath());
			}
			else if(response == 1) {
				owner.dispose();
				MainFrame.openReportWindows.remove(owner.reportFile.getAbsolutePath());
			}
			
			//	Any other choice returns to the open document
		}
		else {
			owner.dispose();
			MainFrame.openReportWindows.remove(owner.reportFile.getAbsolutePath());
		}
	}
}
