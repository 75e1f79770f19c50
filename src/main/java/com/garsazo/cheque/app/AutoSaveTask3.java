package com.garsazo.cheque.app;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

/**
 * Timer task to automatically save report changes to file.
 */
public final class AutoSaveTask3 extends TimerTask {
    /**
     * The frame which this task manages.
     */
    private ReportDialog frame;

    /**
     * Saves the report of the frame to its file.
     */
    @Override
    public final void run() {
        // Runs on the Timer's own thread, not the Swing event thread. Every exception is caught
        // below, because an uncaught one would end the Timer thread and stop later runs.
        try {
            // set the save flag to 1 since this is an automatic report save
            frame.model.setCopies(1);
            // parameters string from the existing report
            frame.lastMode = frame.model.renderXml();
            // content of the file
            String reportContent = frame.model.buildXml(false, true);
            // the report header
            String headerText = frame.model.getTitle() + ":_:_:" + frame.model.getDate() + "\n";
            // and now for the whole content
            String fileText = headerText + reportContent;
            // saving the content
            if (!frame.reportFile.exists()) {
                // The header line is the title, then ":_:_:", then the last modified time.
                // StatusPollTask splits the first line on that separator.
                frame.reportFile.createNewFile();
            }
            // The title is appended only when it is missing, so repeated saves do not stack it.
            SwingUtilities.invokeAndWait(() -> {
                if (frame.getTitle().indexOf(frame.model.getTitle()) < 0) {
                    // changing title of window since the register title has changed
                    frame.setTitle(frame.getTitle() + frame.model.getTitle());
                }
            });
            // saving the file
            FileManager.writeText(frame.reportFile, fileText);
            // A zero modification time is shown as "--" and gets no highlight.
            if (frame.model.getDate().getTime() == 0) {
                SwingUtilities.invokeAndWait(() -> frame.timeLabel.setText("--"));
            } else {
                SwingUtilities.invokeAndWait(() -> {
                    frame.timeLabel.setText(StringUtils.formatTimestamp(frame.model.getDate(),
                            MainFrame.dateFormatPattern + " h:m:s"));
                    // start fade animation
                    frame.timeLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
                });
                // The highlight lasts 1.5 seconds. This sleep also holds up the next run of this
                // timer.
                Thread.sleep(1500L);
                SwingUtilities.invokeAndWait(() -> {
                    frame.timeLabel.setForeground(com.garsazo.cheque.ui.Theme.textColor);
                    // final
                    frame.timeLabel.setText(StringUtils.formatTimestamp(frame.model.getDate(),
                            MainFrame.dateFormatPattern + " h:m:s"));
                });
            }
            SwingUtilities.invokeAndWait(() -> {
                ((MainFrame) frame.parentFrame).reportView.reloadTable();
                // refresh the frame
                frame.validate();
                frame.repaint();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructs timertask for the provided frame.
     *
     * @param chequeRegisterFrame The frame on which save operation is done.
     */
    AutoSaveTask3(ReportDialog chequeRegisterFrame) {
        frame = chequeRegisterFrame;
    }
}
