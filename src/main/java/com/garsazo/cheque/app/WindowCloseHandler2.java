/*
 * Window listener that guards closing a report frame. When the report's rendered XML differs,
 * ignoring case, from the frame's lastMode value, it offers save, don't save or cancel. Save and
 * don't save both dispose the frame and remove its file's absolute path from
 * MainFrame.openReportWindows. Any other answer keeps the window open, and an unchanged report
 * closes at once the same way.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ImageLoader;

final class WindowCloseHandler2 extends WindowAdapter
{
  private ReportFrame2 frame;

  WindowCloseHandler2(ReportFrame2 frame)
  {
    this.frame = frame;
  }

  @Override
  public final void windowClosing(WindowEvent event)
  {
    if (!this.frame.lastMode.equalsIgnoreCase(this.frame.report.renderXml()))
    {
      // Button labels are passed in order: save, don't save, cancel.
      OptionDialog dialog = new OptionDialog(new JFrame(), this.frame.messages.getString("reportFrame.modified"), this.frame.messages.getString("reportFrame.payeeReport"), this.frame.messages.getString("button.save"), ImageLoader.loadIcon("images/ok16.png"), this.frame.messages.getString("button.dontSave"), ImageLoader.loadIcon("images/exclamation16.png"), this.frame.messages.getString("button.cancel"), ImageLoader.loadIcon("images/cancel16.png"));

      int btn = dialog.showDialog();

      // Index 0, the first button, saves before disposing.
      if (btn == 0)
      {
        this.frame.saveReport();
        this.frame.dispose();
        MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
      }
      else
      {
        // Index 1 discards changes; any other result, such as cancel, does nothing, so the window
        // stays.
        if (btn == 1)
        {
          this.frame.dispose();
          MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
        }
      }
    }
    else
    {
      this.frame.dispose();
      MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
    }
  }
}
