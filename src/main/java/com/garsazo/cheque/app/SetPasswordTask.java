/*
 * Uses a shared ReportActionListener whose owner window, message bundle and reportType drive every
 * step. run() checks the owner's path field, asks the user to confirm, queues a DocumentPreparer
 * on the event thread and then opens PasswordDialog2. Only after that dialog is confirmed does it
 * write context.title and dispatch on reportType. The matching frame then gets setPassword, a
 * cleared-or-updated message and its own save call. An exit at any earlier step leaves the report
 * as it was.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import javax.swing.SwingUtilities;

/**
 * Asks for a new report password, applies it to the frame matching reportType, then saves that
 * report.
 */
final class SetPasswordTask implements Runnable {
  
/**
 * The same context object is handed to PasswordDialog2 and, through this task, to
 * DocumentPreparer, so all three read and write one set of fields.
 */
final ReportActionListener context;
  
/**
 * Stores the context only; nothing is read from it until run().
 */
SetPasswordTask(ReportActionListener context)
  {
    this.context = context;
  }

  /**
   * Three gates are passed in order: a non-blank path, choice 0 in the confirmation dialog, and a
   * confirmed password dialog. Failing the first shows a message; failing the other two returns
   * silently.
   */
  @Override
  public final void run() {
    // A blank path stops the task before any prompt, showing the name-required message.
    if (((ReportFrame5)this.context.owner).pathField.getText().trim().length() == 0) {
      // The message array holds a single line, the name-required text from the bundle.
      String[] args = { this.context.messages.getString("reportFrame.nameRequired") };
      
      // The "reportFrame.report" string is passed as both the second and third arguments, the same
      // as every other showDialog call in this method.
      ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
      
      // Returning here means no confirmation dialog is shown and no DocumentPreparer is queued.
      return;
    }
    // The user first confirms that setting a password will also save the report.
    OptionDialog dialog = new OptionDialog(this.context.owner, this.context.messages, this.context.messages.getString("documentFrame.setPasswordSave"), this.context.messages.getString("documentFrame.setPassword"));
    
    // Only choice 0 continues. Any other choice leaves the password and the report untouched.
    if (dialog.showChoice() == 0) {
      // DocumentPreparer is queued on the event thread rather than run here, so it never runs
      // before this line returns.
      SwingUtilities.invokeLater(new DocumentPreparer(this));
      
      // The dialog receives the whole context, not just the owner and messages, so it can see the
      // report state this task works on.
      PasswordDialog2 passwordDialog = new PasswordDialog2(this.context, this.context.owner, this.context.messages);
      // isConfirmed() and newPassword are read only after display() has been called.
      passwordDialog.display();
      
      // If the dialog is not confirmed, nothing is changed, including context.title.
      if (passwordDialog.isConfirmed()) {
        // context.title receives the new password text. This happens even when reportType matches
        // no branch below.
        this.context.title = new String(passwordDialog.newPassword.getPassword());
        // Every branch applies the password, shows the cleared or updated message, then saves.
        // "acr" saves through onRun(), the same call SaveReportTask uses for that type.
        if (this.context.reportType.equalsIgnoreCase("acr")) {
          ((ReportFrame4)this.context.owner).setPassword(new String(passwordDialog.newPassword.getPassword()));
          // An empty password is still applied, and the user is told it was cleared rather than
          // updated.
          if (passwordDialog.newPassword.getPassword().length == 0)
          {
            // getPassword() returns a char array; a length of 0 means the field was left empty.
            String[] args = { this.context.messages.getString("documentFrame.pwdClear") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          } else {
            // Any non-empty password, for example "abc" with a length of 3, takes this branch.
            String[] args = { this.context.messages.getString("documentFrame.pwdUpdated") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          }
          
          ((ReportFrame4)this.context.owner).onRun();
        } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
          ((ReportFrame2)this.context.owner).setPassword(new String(passwordDialog.newPassword.getPassword()));
          // Same steps as "acr", except that the report is saved through saveReport().
          if (passwordDialog.newPassword.getPassword().length == 0)
          {
            String[] args = { this.context.messages.getString("documentFrame.pwdClear") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          } else {
            String[] args = { this.context.messages.getString("documentFrame.pwdUpdated") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          }
          
          ((ReportFrame2)this.context.owner).saveReport();
        } else if (this.context.reportType.equalsIgnoreCase("csr")) {
          ((ReportFrame6)this.context.owner).setPassword(new String(passwordDialog.newPassword.getPassword()));
          // The "csr" branch matches "pyr" step for step, on ReportFrame6.
          if (passwordDialog.newPassword.getPassword().length == 0)
          {
            String[] args = { this.context.messages.getString("documentFrame.pwdClear") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          } else {
            String[] args = { this.context.messages.getString("documentFrame.pwdUpdated") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          }
          
          ((ReportFrame6)this.context.owner).saveReport();
        } else if (this.context.reportType.equalsIgnoreCase("crr")) {
          ((ReportDialog)this.context.owner).setPassword(new String(passwordDialog.newPassword.getPassword()));
          // "crr" and "pdc" are saved through save(), the others through saveReport(), matching
          // SaveReportTask.
          if (passwordDialog.newPassword.getPassword().length == 0)
          {
            // The message choice comes before save(), so the user sees it before the report is
            // written.
            String[] args = { this.context.messages.getString("documentFrame.pwdClear") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          } else {
            String[] args = { this.context.messages.getString("documentFrame.pwdUpdated") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          }
          
          ((ReportDialog)this.context.owner).save();
        } else if (this.context.reportType.equalsIgnoreCase("pdc")) {
          ((PostDatedChequeReportFrame)this.context.owner).setPassword(new String(passwordDialog.newPassword.getPassword()));
          // The "pdc" branch uses PostDatedChequeReportFrame and, like "crr", ends with save().
          if (passwordDialog.newPassword.getPassword().length == 0)
          {
            String[] args = { this.context.messages.getString("documentFrame.pwdClear") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          } else {
            String[] args = { this.context.messages.getString("documentFrame.pwdUpdated") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          }
          
          ((PostDatedChequeReportFrame)this.context.owner).save();
        } else if (this.context.reportType.equalsIgnoreCase("mns")) {
          ((ReportFrame)this.context.owner).setPassword(new String(passwordDialog.newPassword.getPassword()));
          // The "mns" branch uses ReportFrame and ends with saveReport().
          if (passwordDialog.newPassword.getPassword().length == 0)
          {
            String[] args = { this.context.messages.getString("documentFrame.pwdClear") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          } else {
            String[] args = { this.context.messages.getString("documentFrame.pwdUpdated") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          }
          
          ((ReportFrame)this.context.owner).saveReport();
        } else if (this.context.reportType.equalsIgnoreCase("pvr")) {
          ((ReportFrame3)this.context.owner).setPassword(new String(passwordDialog.newPassword.getPassword()));
          // "pvr" is the last type handled. Any other reportType still gets context.title set
          // above, but no setPassword, message or save.
          if (passwordDialog.newPassword.getPassword().length == 0)
          {
            String[] args = { this.context.messages.getString("documentFrame.pwdClear") };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          } else {
            String[] args = { this.context.messages.getString("documentFrame.pwdUpdated") };
            // A non-empty password gives the updated message, then ReportFrame3 saves through
            // saveReport().
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), args);
          }
          
          ((ReportFrame3)this.context.owner).saveReport();
        }
      }
    }
  }
}
