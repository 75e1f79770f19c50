/*
 * Decides what happens when a report window is closed, based on whether
 * XslReport.equalsIgnoringDates finds the model's current XML different from the frame's lastMode
 * snapshot. An unchanged report closes at once. A changed report shows a save, don't save, cancel
 * dialog. A result of 0 saves and then closes, 1 closes without saving, and any other result
 * leaves the window open.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.IconLoader;

final class ReportWindowCloseListener extends WindowAdapter
{
   private ReportFrame6 reportFrame;

   ReportWindowCloseListener(ReportFrame6 reportFrame)
   {
      this.reportFrame = reportFrame;
   }

   public final void windowClosing(WindowEvent event) 
   {
      // lastMode is set by the frame's constructor and by each successful generateReport, so any
      // edit since then counts as a change.
      boolean modified = !XslReport.equalsIgnoringDates(reportFrame.lastMode,reportFrame.model.renderXml());

      if (modified)
      {
         OptionDialog dialog = new OptionDialog(
            new JFrame(), 
            reportFrame.strings.getString2("reportFrame.modified"), 
            reportFrame.strings.getString2("reportFrame.chequeStatusReport"), 
            reportFrame.strings.getString2("button.save"),
            IconLoader.loadIcon("images/ok16.png"),
            reportFrame.strings.getString2("button.dontSave"),
            IconLoader.loadIcon("images/exclamation16.png"),
            reportFrame.strings.getString2("button.cancel"),
            IconLoader.loadIcon("images/cancel16.png")
         );

         int option = dialog.showDialog();

         if (option == 0)
         {
            reportFrame.saveReport();

            reportFrame.dispose();
            // Every path that closes the window also removes its file path from openReportWindows.
            MainFrame.openReportWindows.remove(reportFrame.reportFile.getAbsolutePath());
         }
         else if (option == 1)
         {
            reportFrame.dispose();
            MainFrame.openReportWindows.remove(reportFrame.reportFile.getAbsolutePath());
         }
      }
      else
      {
         reportFrame.dispose();
         MainFrame.openReportWindows.remove(reportFrame.reportFile.getAbsolutePath());
      }
   }
}
