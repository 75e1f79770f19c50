/*
 * Handles closing the report dialog and asks whether to save only when the model's current XML
 * differs from the stored lastMode text. Whenever the dialog actually closes, its file path is
 * removed from MainFrame.openReportWindows.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ImageLoader;

final class WindowClosingAdapter extends WindowAdapter {

    private ReportDialog frame;

    WindowClosingAdapter(ReportDialog frame) {
        this.frame = frame;
    }

    @Override
    public final void windowClosing(WindowEvent windowevent) {
        // The comparison ignores case, so XML that differs only in letter case counts as
        // unchanged.
        if (!frame.lastMode.equalsIgnoreCase(frame.model.renderXml())) {
            TripleChoiceDialog dialog = new TripleChoiceDialog(new JFrame(), frame.messages
                    .getString("reportFrame.modified"), frame.messages.getString("reportFrame.chequeRegister"),
                    frame.messages.getString("button.save"), ImageLoader.getIcon("images/ok16.png"), frame.messages
                            .getString("button.dontSave"), ImageLoader.getIcon("images/exclamation16.png"),
                    frame.messages.getString("button.cancel"), ImageLoader.getIcon("images/cancel16.png"));
            int dr;
            // Choice 0 saves and then closes, 1 closes without saving, and any other result, such
            // as cancel, keeps the window open and registered.
            if ((dr = dialog.showDialog()) == 0) {
                frame.save();
                frame.dispose();
                MainFrame.openReportWindows.remove(frame.reportFile.getAbsolutePath());
            } else if (dr == 1) {
                frame.dispose();
                MainFrame.openReportWindows.remove(frame.reportFile.getAbsolutePath());
            }
        } else {
            frame.dispose();
            MainFrame.openReportWindows.remove(frame.reportFile.getAbsolutePath());
        }
    }
}
