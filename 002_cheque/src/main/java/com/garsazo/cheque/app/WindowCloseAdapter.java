package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ImageLoader;

/**
 * The window listener for window close operations.
 * This adapter displays a dialog to allow the user
 * to elect between saving and not saving changes
 * done to the report before closing.
 */
final class WindowCloseAdapter extends WindowAdapter {
    /**
     * The screen on which the listener is registered.
     */
    private ReportFrame6 frame;

    /**
     * Constructs listener for report frame.
     *
     * @param reportFrame The report frame.
     */
    WindowCloseAdapter(ReportFrame6 reportFrame) {
        frame = reportFrame;
    }

    /**
     * Action to perform on closing of the window.
     * It presents the user with a save, don't save
     * and cancel button options when the user
     * tries to close the window.
     *
     * @param event The event object for this window.
     */
    @Override
    public final void windowClosing(WindowEvent event) {
        // determining whether there have been any unsaved changes
        if (!frame.lastSavedState.equalsIgnoreCase(frame.report.buildParamsXml())) {
            // A prompt appears only when the current parameters differ from the last saved
            // snapshot, compared without regard to case.
            TripleChoiceDialog dialog = new TripleChoiceDialog(new JFrame(),
                    frame.strings.getString("reportFrame.modified"),
                    frame.strings.getString("reportFrame.chequeStatusReport"),
                    frame.strings.getString("button.save"), ImageLoader.loadIcon("images/ok16.png"),
                    frame.strings.getString("button.dontSave"), ImageLoader.loadIcon("images/exclamation16.png"),
                    frame.strings.getString("button.cancel"), ImageLoader.loadIcon("images/cancel16.png"));
            // 0 means save and 1 means don't save. Any other result, including cancel, keeps the
            // window open and registered.
            int selection = dialog.showDialog();
            if (selection == 0) {
                // user chose to save
                frame.save();
                // The frame is disposed after save returns, whether or not a validation message
                // stopped the write.
                frame.dispose();
                // openFrames is keyed by absolute path. Every closing branch removes that entry
                // after disposing the frame.
                MainFrame.openAccountNames.remove(frame.reportFile.getAbsolutePath());
            } else {
                // option not to save specified
                if (selection == 1) {
                    frame.dispose();
                    MainFrame.openAccountNames.remove(frame.reportFile.getAbsolutePath());
                }
            }
        } else {
            frame.dispose();
            MainFrame.openAccountNames.remove(frame.reportFile.getAbsolutePath());
        }
    }
}
