package com.garsazo.cheque.app;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

/**
 * Task for monitoring the report file for changes.
 * Once the report has been generated, the generation
 * time is shown in the frame and the frame's timer
 * is cancelled.
 */
public final class StatusPollTask extends TimerTask {
    /**
     * The frame which this task manages.
     */
    private ReportDialog frame;


    /**
     * Constructs timertask for the provided frame.
     *
     * @param chequeRegisterFrame The frame whose report file is monitored.
     */
    public StatusPollTask(ReportDialog chequeRegisterFrame) {
        this.frame = chequeRegisterFrame;
    }


    /**
     * Action to perform on the activation of the timer task.
     */
    @Override
    public final void run() {
        try {
            // obtaining the content of the report file
            String body = com.garsazo.cheque.ui.ChequeBook.readChequeText(frame.reportFile);
            // Until the generated marker appears past position 0, each run does nothing and
            // polling continues.
            if (body.indexOf("<generated>1</generated>") > 0) {
                // the first line holds the title and the generation time
                String[] headerParts = body.substring(0, body.indexOf("\n")).split(":_:_:");
                // The text after the separator must match the Timestamp.valueOf form, yyyy-mm-dd
                // hh:mm:ss with optional fraction.
                Timestamp generationTime = Timestamp.valueOf(headerParts[1]);
                SwingUtilities.invokeLater(() -> {
                    // setting status label text
                    frame.timeLabel.setText(StringUtils.formatTimestamp(generationTime, MainFrame.dateFormatPattern + " h:m:s"));
                    // start fade animation
                    frame.timeLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
                });
                // The highlight lasts 3 seconds and blocks this timer's thread meanwhile.
                Thread.sleep(3000L);
                SwingUtilities.invokeLater(() -> {
                    frame.timeLabel.setForeground(com.garsazo.cheque.ui.Theme.textColor);
                    // final
                    frame.timeLabel.setText(StringUtils.formatTimestamp(generationTime, MainFrame.dateFormatPattern + " h:m:s"));
                    ((MainFrame) frame.parentFrame).reportView.reloadTable();
                    // refresh the frame
                    frame.validate();
                    frame.repaint();
                });
                // cancelling the timer of the frame
                frame.timer.cancel();
                // Cancel stops all further polling once the time is shown, and purge drops the
                // cancelled tasks from the queue.
                frame.timer.purge();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
