/*
 * Timer task that regenerates the owner frame's report with one copy, writes its title, date and
 * content to the report file, and then updates the frame. It appends the report title to the
 * window title if missing, shows "--" or the formatted generation time, and reloads the main
 * frame's report table. Each UI step uses invokeAndWait, so the task thread waits for the change
 * on the event thread before it goes on.
 */
package com.garsazo.cheque.app;

import java.util.TimerTask;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

public final class StatusRefreshTask2 extends TimerTask
{
    private ReportFrame4 frame;
    
    StatusRefreshTask2(final ReportFrame4 frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
        try {
            // Copies is set to 1 before renderXml, and renderXml's result is kept in lastMode.
            this.frame.reportData.setCopies(1);
            this.frame.lastMode = this.frame.reportData.renderXml();
            final String currentState = this.frame.reportData.buildXml(false, true);
            // first line holds "<name>:_:_:<generated time>", followed by the report content
            String fileContent = this.frame.reportData.getTitle() + ":_:_:" + this.frame.reportData.getDate() + "\n" + currentState;
            if (!this.frame.reportFile.exists()) {
                this.frame.reportFile.createNewFile();
            }
            SwingUtilities.invokeAndWait(() -> {
            // The indexOf check appends the title only once, so repeated runs leave an
            // already-suffixed window title unchanged.
            if (this.frame.getTitle().indexOf(this.frame.reportData.getTitle()) < 0) {
                this.frame.setTitle(this.frame.getTitle() + this.frame.reportData.getTitle());
            }
            });
            FileManager.writeText(this.frame.reportFile, fileContent);
            // A date whose millisecond value is 0 is shown as "--", with no highlight and no
            // pause.
            if (this.frame.reportData.getDate().getTime() == 0L) {
                SwingUtilities.invokeAndWait(() -> this.frame.lastGeneratedLabel.setText("--"));
            }
            else {
				SwingUtilities.invokeAndWait(() -> {
				this.frame.lastGeneratedLabel.setText(StringUtils.formatDate(this.frame.reportData.getDate(), String.valueOf(MainFrame.dateFormatPattern) + " h:m:s"));
				this.frame.lastGeneratedLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
				});
				// The 1.5-second pause runs on the timer thread, so the event thread stays free
				// while the highlight is visible.
				Thread.sleep(1500L);
				SwingUtilities.invokeAndWait(() -> {
				this.frame.lastGeneratedLabel.setForeground(com.garsazo.cheque.ui.Theme.textColor);
				this.frame.lastGeneratedLabel.setText(StringUtils.formatDate(this.frame.reportData.getDate(), String.valueOf(MainFrame.dateFormatPattern) + " h:m:s"));
				});
            }
            SwingUtilities.invokeAndWait(() -> {
            ((MainFrame) this.frame.parentFrame).reportView.reloadTable();
            this.frame.validate();
            this.frame.repaint();
            });
        }
        catch (Exception ex) {
            // Any failure, including the file write, is printed, shown to the user, and the task returns normally.
            ex.printStackTrace();
            // The message is queued with invokeLater, so the task thread returns without waiting
            // for the user to close it.
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this.frame, String.valueOf(ex), "Error", JOptionPane.ERROR_MESSAGE));
        }
    }
}
