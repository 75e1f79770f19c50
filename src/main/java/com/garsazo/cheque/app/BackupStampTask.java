/*
 * Timer task for a ReportFrame5: it reads the report file and, once the file carries the generated
 * marker, shows the header timestamp in the time label. It flashes the label in the alert colour
 * for three seconds, then refreshes the main frame's report view and stops the frame's timer.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.Theme;

public final class BackupStampTask extends TimerTask
{
  private ReportFrame5 frame;
  
  public BackupStampTask(ReportFrame5 reportFrame)
  {
    this.frame = reportFrame;
  }
  
  public final void run()
  {
    try
    {
      String reportText = ChequeBook.readChequeText(this.frame.reportFile);
      // Returns before the timer is cancelled when the marker is absent or sits at position 0.
      if (reportText.indexOf("<generated>1</generated>") <= 0) {
        return;
      }
      // The first line is the header ClockUpdateTask writes: title, ":_:_:", then the date;
      // element 1 is that date, parsed by Timestamp.valueOf.
      String[] lineElements = reportText.substring(0, reportText.indexOf("\n")).split(":_:_:");
      Timestamp reportTime = Timestamp.valueOf(lineElements[1]);
      SwingUtilities.invokeLater(() -> this.frame.timeLabel.setText(ChequeUtils.formatTimestamp(reportTime, MainFrame.dateFormatPattern + " h:m:s")));
      Color originalColor = this.frame.timeLabel.getForeground();
      SwingUtilities.invokeLater(() -> this.frame.timeLabel.setForeground(Theme.alertColor));
      // The sleep runs on the timer thread, so the event thread is not blocked during the flash.
      Thread.sleep(3000L);
      SwingUtilities.invokeLater(() -> {
        this.frame.timeLabel.setForeground(originalColor);
        this.frame.timeLabel.setText(ChequeUtils.formatTimestamp(reportTime, MainFrame.dateFormatPattern + " h:m:s"));
      
        ((MainFrame)this.frame.parent).reportView.refresh();
        this.frame.validate();
        this.frame.repaint();
      });
      this.frame.timer.cancel();
      this.frame.timer.purge(); return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace(); return;
    }
  }
}
