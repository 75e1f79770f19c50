/*
 * Handles the close button of a ReportFrame. If the statement has changed since it was loaded or
 * last saved, it asks whether to save; otherwise it just closes. Change is judged by comparing the
 * frame's current XML with lastMode through XslReport.equalsIgnoringDates, so differences that
 * method ignores do not trigger the prompt.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.IconLoader;

final class ReportClosingAdapter extends WindowAdapter
{
  private ReportFrame frame;

  ReportClosingAdapter(final ReportFrame frame) {
    super();
    this.frame = frame;
  }
  
  public final void windowClosing(final WindowEvent windowEvent) {
    // renderXml gives the same form that ReportFrame stores in lastMode, both at construction and
    // after each save.
    final String testStr = this.frame.reportData2.renderXml();
    if (!XslReport.equalsIgnoringDates(this.frame.lastMode, testStr)) {
      int response = 0;
      final String message = this.frame.strings.getString2("reportFrame.modified");
      final String title = this.frame.strings.getString2("reportFrame.monthlyStatement");
      // The prompt is parented to a fresh JFrame and offers three buttons in the order Save, Don't
      // Save, Cancel.
      final OptionDialog dialog = new OptionDialog(new JFrame(), message, title, this.frame.strings.getString2("button.save"), IconLoader.loadIcon("images/ok16.png"), this.frame.strings.getString2("button.dontSave"), IconLoader.loadIcon("images/exclamation16.png"), this.frame.strings.getString2("button.cancel"), IconLoader.loadIcon("images/cancel16.png"));
      response = dialog.show();
      // Response 0 saves then closes, 1 closes without saving, and anything else, such as cancel,
      // keeps the window open. Every close removes the file path from MainFrame.openReportWindows.
      if (response == 0) {
        // saveReport runs before dispose, and the window closes whatever validateAndSave decides.
        this.frame.saveReport();
        this.frame.dispose();
        MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
      }
      else if (response == 1) {
        this.frame.dispose();
        MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
      }
    }
    else {
      this.frame.dispose();
      MainFrame.openReportWindows.remove(this.frame.reportFile.getAbsolutePath());
    }
  }
}
