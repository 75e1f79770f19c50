package com.garsazo.cheque.app;

import java.util.TimerTask;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

/**
 * Timer task to automatically save report changes to file.
 */
public final class AutoSaveTask3 extends TimerTask {
    /**
     * The frame which this task manages.
     */
    private ChequeRegisterFrame frame;

    /**
     * Saves the report of the frame to its file.
     */
    @Override
    public final void run() {
        // Runs on the Timer's own thread, not the Swing event thread. Every exception is caught
        // below, because an uncaught one would end the Timer thread and stop later runs.
        try {
            // set the save flag to 1 since this is an automatic report save
            frame.register.setSaveFlag(1);
            // parameters string from the existing report
            frame.lastSavedState = frame.register.buildParamsXml();
            // content of the file
            String reportContent = frame.register.buildReport(false, true);
            // the report header
            String headerText = frame.register.getTitleText() + ":_:_:" + frame.register.getLastModified() + "\n";
            // and now for the whole content
            String fileText = headerText + reportContent;
            // saving the content
            if (!frame.chequeFile.exists()) {
                // The header line is the title, then ":_:_:", then the last modified time.
                // StatusPollTask splits the first line on that separator.
                frame.chequeFile.createNewFile();
            }
            // The title is appended only when it is missing, so repeated saves do not stack it.
            if (frame.getTitle().indexOf(frame.register.getTitleText()) < 0) {
                // changing title of window since the register title has changed
                frame.setTitle(frame.getTitle() + frame.register.getTitleText());
            }
            // saving the file
            FileManager.writeText(frame.chequeFile, fileText);
            // A zero modification time is shown as "--" and gets no highlight.
            if (frame.register.getLastModified().getTime() == 0) {
                frame.statusLabel.setText("--");
            } else {
                frame.statusLabel.setText(StringUtils.formatTime(frame.register.getLastModified(),
                        MainFrame.dateFormatPattern + " h:m:s"));
                // start fade animation
                frame.statusLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
                // The highlight lasts 1.5 seconds. This sleep also holds up the next run of this
                // timer.
                Thread.sleep(1500L);
                frame.statusLabel.setForeground(com.garsazo.cheque.ui.Theme.textColor);
                // final
                frame.statusLabel.setText(StringUtils.formatTime(frame.register.getLastModified(),
                        MainFrame.dateFormatPattern + " h:m:s"));
            }
            ((MainFrame) frame.parentFrame).reportView.reloadTable();
            // refresh the frame
            frame.validate();
            frame.repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructs timertask for the provided frame.
     *
     * @param chequeRegisterFrame The frame on which save operation is done.
     */
    AutoSaveTask3(ChequeRegisterFrame chequeRegisterFrame) {
        frame = chequeRegisterFrame;
    }
}
