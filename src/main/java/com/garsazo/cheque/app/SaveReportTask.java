/*
 * Saves the report in the owning window by report type code, then hands the follow-up to a small
 * per-type task. Each branch calls that window's own save method on the current thread. It then
 * checks the owner's busy flag, or isSaved() for pav. Only if that check holds does it queue the
 * matching task with SwingUtilities.invokeLater, so the splash and view refresh run later on the
 * event dispatch thread.
 */
package com.garsazo.cheque.app;

import javax.swing.SwingUtilities;

final class SaveReportTask implements Runnable {
  
/**
 * Each follow-up task reads this through owner.context to reach the owner window and the message
 * bundle.
 */
final ReportActionListener context;
  
SaveReportTask(ReportActionListener context)
  {
    this.context = context;
  }
  
  @Override
  public final void run() {
    // Codes match ignoring case, and only the first match runs. A code outside these eight does
    // nothing, so no follow-up is queued.
    if (this.context.reportType.equalsIgnoreCase("acr")) {
      ((ReportFrame4)this.context.owner).onRun();
      // The flag is read after onRun returns. acr saves through onRun, while the other types use
      // saveReport or save.
      if (((ReportFrame4)this.context.owner).busy) {
        SaveAcrReportTask task = new SaveAcrReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("pyr")) {
      ((ReportFrame2)this.context.owner).saveReport();
      if (((ReportFrame2)this.context.owner).busy) {
        SavePyrReportTask task = new SavePyrReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("csr")) {
      ((ReportFrame6)this.context.owner).saveReport();
      if (((ReportFrame6)this.context.owner).busy) {
        SaveCsrReportTask task = new SaveCsrReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("crr")) {
      ((ReportDialog)this.context.owner).save();
      if (((ReportDialog)this.context.owner).busy) {
        SaveCrrReportTask task = new SaveCrrReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("pdc")) {
      ((PostDatedChequeReportFrame)this.context.owner).save();
      if (((PostDatedChequeReportFrame)this.context.owner).busy) {
        SavePdcReportTask task = new SavePdcReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("mns")) {
      ((ReportFrame)this.context.owner).saveReport();
      if (((ReportFrame)this.context.owner).busy) {
        SaveMnsReportTask task = new SaveMnsReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("pvr")) {
      ((ReportFrame3)this.context.owner).saveReport();
      if (((ReportFrame3)this.context.owner).busy) {
        SavePvrReportTask task = new SavePvrReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
    else if (this.context.reportType.equalsIgnoreCase("pav")) {
      ((PaymentVoucherFrame)this.context.owner).save();
      // Payment vouchers are the one type checked with isSaved() rather than a busy field.
      if (((PaymentVoucherFrame)this.context.owner).isSaved()) {
        SavePavReportTask task = new SavePavReportTask(this);
        
        SwingUtilities.invokeLater(task);
      }
    }
  }
}
