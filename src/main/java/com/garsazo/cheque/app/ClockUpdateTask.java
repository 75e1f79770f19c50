/*
 * Timer task that rebuilds a ReportFrame5's report and writes it to the report file behind a
 * one-line header, then updates the window. The title gets the report title once, and the time
 * label shows the report date with a 1.5 second alert-colour flash. Last, the main frame's report
 * view is refreshed and the frame is revalidated.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.Theme;

public final class ClockUpdateTask
  extends TimerTask
{
  private ReportFrame5 frame;
  
  public final void run()
  {
    try
    {
      this.frame.reportData.setCopies(1);
      this.frame.lastMode = this.frame.reportData.renderXml();
      String reportXml = this.frame.reportData.buildXml(false, true);
      // The header is title, ":_:_:", date, then a newline; BackupStampTask splits on the same
      // separator.
      String reportText = this.frame.reportData.getTitle() + ":_:_:" + this.frame.reportData.getDate() + "\n" + reportXml;
      if (!this.frame.reportFile.exists()) {
        this.frame.reportFile.createNewFile();
      }
      // invokeAndWait blocks the timer thread until each UI step has run on the event thread, so
      // the steps happen in order.
      SwingUtilities.invokeAndWait(() -> {
        // Appends the report title only if it is missing, so repeated runs do not stack it.
        if (this.frame.getTitle().indexOf(this.frame.reportData.getTitle()) < 0) {
          this.frame.setTitle(this.frame.getTitle() + this.frame.reportData.getTitle());
        }
      });
      ChequeBook.writeFile(this.frame.reportFile, reportText);
      
      // A zero date shows "--" and skips the flash.
      if (this.frame.reportData.getDate().getTime() == 0L)
      {
        SwingUtilities.invokeAndWait(() -> this.frame.timeLabel.setText("--"));
      }
      else
      {
        SwingUtilities.invokeAndWait(() -> this.frame.timeLabel.setText(ChequeUtils.formatTimestamp(this.frame.reportData.getDate(), MainFrame.dateFormatPattern + " h:m:s")));
        Color originalColor = this.frame.timeLabel.getForeground();
        SwingUtilities.invokeAndWait(() -> this.frame.timeLabel.setForeground(Theme.alertColor));
        Thread.sleep(1500L);
        SwingUtilities.invokeAndWait(() -> {
          this.frame.timeLabel.setForeground(originalColor);
          this.frame.timeLabel.setText(ChequeUtils.formatTimestamp(this.frame.reportData.getDate(), MainFrame.dateFormatPattern + " h:m:s"));
        });
      }
      SwingUtilities.invokeAndWait(() -> {
        ((MainFrame)this.frame.parent).reportView.refresh();
        this.frame.validate();
        this.frame.repaint();
      });
    }
    catch (Exception e)
    {
      // Any failure, including an interrupted sleep or a failed write, is printed and ends this
      // run.
      e.printStackTrace();
    }
  }
  
  public ClockUpdateTask(ReportFrame5 reportFrame)
  {
    this.frame = reportFrame;
  }
}
