package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ImageLoader;

/**
 * Handles Window closing events.  Requests save of a modified report before closing the frame.
 */
final class WindowClosingListener
	extends WindowAdapter
{
    /** The frame. */
    private ReportFrame3 frame;

    /**
     * Instantiates a new window closing listener.
     *
     * @param frame the frame
     */
    WindowClosingListener(ReportFrame3 frame)
	{
		this.frame = frame;
	}

	/**
	 * Prompts the user to save or not, or to cancel the operation, if the
	 * report is in a modified state.
	 *
	 * @param e The Window Event.
	 */
    public final void windowClosing(WindowEvent e)
    {
        // Compares the current header XML with the snapshot from the last load or save;
        // any difference prompts before closing.
        if (!this.frame.lastMode.equals(this.frame.report.renderXml()))
        {
        	// A fresh JFrame owns the dialog instead of the report frame.
        	JFrame parentFrame = new JFrame();
        
            TripleChoiceDialog dialog = new TripleChoiceDialog(parentFrame, this.frame.strings.getString("reportFrame.modified"), this.frame.strings.getString("reportFrame.paymentVoucherReport"), this.frame.strings.getString("button.save"), ImageLoader.loadIcon("images/ok16.png"), this.frame.strings.getString("button.dontSave"), ImageLoader.loadIcon("images/exclamation16.png"), this.frame.strings.getString("button.cancel"), ImageLoader.loadIcon("images/cancel16.png"));
            int choice = dialog.showDialog();
            parentFrame.dispose();
            // 0 means save and 1 discard; any other value, including cancel, returns and keeps the
            // frame open.
            if (choice == 0)
            {
                // Save the report.
                this.frame.save();
                this.frame.dispose();
                // Every path that closes the frame removes the file's absolute path from
                // MainFrame.openReportWindows.
                MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
            }
            else if (choice == 1)
            {
                // Close the frame without saving.
                this.frame.dispose();
                MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
            }
            else
            {
                // Return to the frame.
                return;
            }
        }
        else
        {
            // Close the frame without saving.
            this.frame.dispose();
            MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
        }
    }
}
