package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.IconLoader;

/**
 * On window close, asks whether to save, but only when the current settings XML differs from the
 * baseline once dates are ignored.
 */
final class ReportFrameCloseListener extends WindowAdapter {

    private PostDatedChequeReportFrame frame;

    /**
     * Constructs a listener for the specified frame.
     *
     * @param frame the report frame
     */
    ReportFrameCloseListener(final PostDatedChequeReportFrame frame) {
        super();
        this.frame = frame;
    }

    /**
     * Prompts the user to save changes before closing.
     *
     * @param event the window event
     */
    @Override
    public final void windowClosing(final WindowEvent event) {
        if (!XslReport.equalsIgnoringDates(frame.lastMode, frame.settings.renderXml())) {
            final OptionDialog dialog = new OptionDialog(new JFrame(), frame.strings.getString2("reportFrame.modified"),
                    frame.strings.getString2("reportFrame.postDatedChequeReport"), frame.strings.getString2("button.save"), IconLoader
                    .loadIcon("images/ok16.png"), frame.strings.getString2("button.dontSave"), IconLoader
                    .loadIcon("images/exclamation16.png"), frame.strings.getString2("button.cancel"), IconLoader
                    .loadIcon("images/cancel16.png"));

            final int result = dialog.show();
            // 0 saves and closes, 1 closes without saving. Any other result, such as cancel,
            // leaves the frame open. Every path that disposes the frame also removes its file path
            // from MainFrame.openReportWindows.
            if (result == 0) {
                frame.save();
                frame.dispose();
                MainFrame.openReportWindows.remove((frame.reportFile).getAbsolutePath());
            } else if (result == 1) {
                frame.dispose();
                MainFrame.openReportWindows.remove((frame.reportFile).getAbsolutePath());
            }
        } else {
            frame.dispose();
            MainFrame.openReportWindows.remove((frame.reportFile).getAbsolutePath());
        }
    }
}
