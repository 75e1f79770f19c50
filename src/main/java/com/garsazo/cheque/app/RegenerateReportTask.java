/*
 * Regenerates the report in the owning window, chosen by the report type code in the shared
 * ReportActionListener. For each code it blanks the owner's time label to "--" and calls that
 * window's own generate or save method. It then reads the owner's busy flag. Only when that flag
 * is set does it show a splash with the startRegenerate message and refresh the report view of the
 * MainFrame that is the owner's parent.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.MessageSplash;

final class RegenerateReportTask implements Runnable {
  
/**
 * The listener whose owner window, report type and messages decide which branch runs and what text
 * is shown.
 */
private ReportActionListener context;
  
RegenerateReportTask(
  ReportActionListener context)
  {
    this.context = context;
  }
  
  @Override
  public final void run() {
    // Codes are compared ignoring case, and only the first match runs. A code outside these seven
    // does nothing.
    if (this.context.reportType.equalsIgnoreCase("acr")) {
      ((ReportFrame4)this.context.owner).timeLabel.setText("--");
      ((ReportFrame4)this.context.owner).generateReport();
      // The busy flag is read after the call returns, so the splash and refresh depend on the
      // state that call left behind. The owner's parent must be a MainFrame, or the cast throws.
      if (((ReportFrame4)this.context.owner).busy) {
        new MessageSplash(this.context.owner, this.context.messages.getString("reportFrame.startRegenerate"), 2000).start();
        ((MainFrame)((ReportFrame4)this.context.owner).parent).reportView.refresh();
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("pyr")) {
      ((ReportFrame2)this.context.owner).timeLabel.setText("--");
      ((ReportFrame2)this.context.owner).validateAndSave();
      // This type regenerates through validateAndSave rather than generateReport, as does mns. crr
      // uses saveReport and pvr uses save.
      if (((ReportFrame2)this.context.owner).busy) {
        new MessageSplash(this.context.owner, this.context.messages.getString("reportFrame.startRegenerate"), 2000).start();
        ((MainFrame)((ReportFrame2)this.context.owner).parent).reportView.refresh();
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("csr")) {
      ((ReportFrame6)this.context.owner).timeLabel.setText("--");
      ((ReportFrame6)this.context.owner).generateReport();
      if (((ReportFrame6)this.context.owner).busy) {
        new MessageSplash(this.context.owner, this.context.messages.getString("reportFrame.startRegenerate"), 2000).start();
        ((MainFrame)((ReportFrame6)this.context.owner).parent).reportView.refresh();
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("crr")) {
      ((ReportDialog)this.context.owner).timeLabel.setText("--");
      ((ReportDialog)this.context.owner).saveReport();
      if (((ReportDialog)this.context.owner).busy) {
        new MessageSplash(this.context.owner, this.context.messages.getString("reportFrame.startRegenerate"), 2000).start();
        ((MainFrame)((ReportDialog)this.context.owner).parent).reportView.refresh();
      }

    }
    else if (this.context.reportType.equalsIgnoreCase("pdc")) {
      ((PostDatedChequeReportFrame)this.context.owner).timeLabel.setText("--");
      ((PostDatedChequeReportFrame)this.context.owner).generateReport();
      if (((PostDatedChequeReportFrame)this.context.owner).busy) {
        new MessageSplash(this.context.owner, this.context.messages.getString("reportFrame.startRegenerate"), 2000).start();
        ((MainFrame)((PostDatedChequeReportFrame)this.context.owner).parent).reportView.refresh();
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("mns")) {
      ((ReportFrame)this.context.owner).timeLabel.setText("--");
      ((ReportFrame)this.context.owner).validateAndSave();
      if (((ReportFrame)this.context.owner).busy) {
        new MessageSplash(this.context.owner, this.context.messages.getString("reportFrame.startRegenerate"), 2000).start();
        ((MainFrame)((ReportFrame)this.context.owner).parent).reportView.refresh();
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("pvr")) {
      ((ReportFrame3)this.context.owner).timeLabel.setText("--");
      ((ReportFrame3)this.context.owner).save();
      if (((ReportFrame3)this.context.owner).busy) {
        new MessageSplash(this.context.owner, this.context.messages.getString("reportFrame.startRegenerate"), 2000).start();
        ((MainFrame)((ReportFrame3)this.context.owner).parent).reportView.refresh();
      }
    }
  }
}
