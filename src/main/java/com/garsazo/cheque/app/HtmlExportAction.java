/*
 * Exports the report shown in the owning window to an HTML file and then offers to open it. run()
 * picks the owner's window class from the report-type code held by the shared ReportActionListener
 * and reads that window's displayField text. It refuses the export when that text is "--".
 * Otherwise it asks for a target path through an ExportDialog and passes the path to the window's
 * own exportHtml method. It reports success only when the window's ready flag is set afterwards.
 * Write failures and failures to launch the file each end in a message dialog built from the
 * listener's messages.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class HtmlExportAction implements Runnable {
  /**
   * Shared listener whose reportType, owner and messages fields drive every step of run().
   * reportType decides which class owner is cast to, so owner must be an instance of the class
   * matching that code or the cast throws ClassCastException.
   */
  private ReportActionListener context;
  
  /**
   * Keeps only a reference to the listener, so run() reads the listener's fields as they stand
   * when it runs, not as they were at construction.
   */
  HtmlExportAction(ReportActionListener context) {
    this.context = context;
  }
  
  /**
   * Returns nothing, and most outcomes reach the user through dialogs. A path choice that is not
   * confirmed, a false ready flag or an unknown report type end without any message.
   */
  @Override
  public final void run() {
    // Starts empty so that an unrecognised report type falls through to the export branch rather
    // than the "--" refusal. For such a type the path dialog is still shown, but no export method
    // is called after confirmation.
    String htmlSource = "";
    // Codes are compared ignoring case, so "ACR" and "acr" both select ReportFrame4. Each of the
    // seven codes maps to one window class, and the same mapping is repeated below for the export
    // call.
    if (this.context.reportType.equalsIgnoreCase("acr")) {
      // Only the preview text is taken from displayField, and only for the "--" test that follows.
      htmlSource = ((ReportFrame4)this.context.owner).displayField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
      htmlSource = ((ReportFrame2)this.context.owner).displayField.getText();
    } else if (this.context.reportType
      .equalsIgnoreCase("csr")) {
      htmlSource = ((ReportFrame6)this.context.owner).displayField.getText();
    } else if (this.context.reportType
      .equalsIgnoreCase("crr")) {
      htmlSource = ((ReportDialog)this.context.owner).displayField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("pdc")) {
      htmlSource = ((PostDatedChequeReportFrame)this.context.owner).displayField.getText();
    } else if (this.context.reportType
      .equalsIgnoreCase("mns")) {
      htmlSource = ((ReportFrame)this.context.owner).displayField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("pvr")) {
      htmlSource = ((ReportFrame3)this.context.owner).displayField.getText();
    } 
    // A preview whose text is "--", in any case, is not exported. The exportNA message is shown
    // under the tip.preview title, used as both dialog arguments, and no path dialog opens.
    if (htmlSource.equalsIgnoreCase("--")) {
      String[] message = { this.context.messages.getString("reportFrame.exportNA") };
      ChequeRecord.showDialog(this.context.owner, this.context.messages
          .getString("tip.preview"), this.context.messages
          .getString("tip.preview"), message);
    } else {
      // Declared outside the try so the catch block can put the chosen path into its message.
      ExportDialog exportDialog = null;
      try {
        // Passes the format label "HTML" to the dialog, which later supplies the target path
        // through getFilePath().
        exportDialog = new ExportDialog(this.context.owner, this.context.messages, "HTML");
        exportDialog.showDialog();
        // When the dialog is not confirmed, neither exportHtml nor any message dialog is called.
        if (exportDialog.isConfirmed()) {
          // The report type is tested again with the same codes and casts as the lookup above, so
          // adding a report type means extending both chains.
          if (this.context.reportType.equalsIgnoreCase("acr")) {
            ((ReportFrame4)this.context.owner).exportHtml(exportDialog.getFilePath());
            // ready is read only after exportHtml returns. When it is false, this branch shows no
            // dialog at all.
            if (((ReportFrame4)this.context.owner).ready) {
              // Without desktop support the file cannot be launched, so a plain exported notice
              // replaces the two-button dialog.
              if (Desktop.isDesktopSupported()) {
                // The message is the exported text, a newline, then the full path. The two buttons
                // take their labels from button.ok and button.openFile, each with its icon.
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                // A return of 1 is taken as the request to open the file. Any other value ends the
                // flow with no further action.
                if (optionDialog.show() == 1)
                  try {
                    // Desktop.open hands the file to the platform's default application for its
                    // type. Its IOException is handled right here, so it is not reported as the
                    // write failure caught at the end of run().
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException ioException) {
                    showOpenFailed(exportDialog.getFilePath(), ioException);
                  }  
              } else {
                // Same exported notice but without the path, since the user cannot open the file
                // from here anyway.
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              } 
            }
          } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
            ((ReportFrame2)this.context.owner).exportHtml(exportDialog.getFilePath());
            // pyr follows the acr steps against ReportFrame2. This if has no braces, so the whole
            // desktop-support if-else is its single statement, and any added line must come with
            // braces.
            if (((ReportFrame2)this.context.owner).ready)
              if (Desktop.isDesktopSupported()) {
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                if (optionDialog.show() == 1)
                  try {
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException ioException) {
                    showOpenFailed(exportDialog.getFilePath(), ioException);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("csr")) {
            ((ReportFrame6)this.context.owner).exportHtml(exportDialog.getFilePath());
            // csr uses ReportFrame6 with the same ready check, dialog and open step.
            if (((ReportFrame6)this.context.owner).ready)
              if (Desktop.isDesktopSupported()) {
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                if (optionDialog.show() == 1)
                  try {
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException ioException) {
                    showOpenFailed(exportDialog.getFilePath(), ioException);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("crr")) {
            ((ReportDialog)this.context.owner).exportHtml(exportDialog.getFilePath());
            // crr is the one type whose owner is a ReportDialog rather than a frame class. The
            // steps are otherwise the same.
            if (((ReportDialog)this.context.owner).ready)
              if (Desktop.isDesktopSupported()) {
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                if (optionDialog.show() == 1)
                  try {
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException ioException) {
                    showOpenFailed(exportDialog.getFilePath(), ioException);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("pdc")) {
            ((PostDatedChequeReportFrame)this.context.owner)
              .exportHtml(exportDialog.getFilePath());
            // pdc exports through PostDatedChequeReportFrame, with the same ready and open
            // handling.
            if (((PostDatedChequeReportFrame)this.context.owner).ready)
              if (Desktop.isDesktopSupported()) {
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                if (optionDialog.show() == 1)
                  try {
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException ioException) {
                    showOpenFailed(exportDialog.getFilePath(), ioException);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("mns")) {
            ((ReportFrame)this.context.owner).exportHtml(exportDialog.getFilePath());
            // mns targets the plain ReportFrame class.
            if (((ReportFrame)this.context.owner).ready)
              if (Desktop.isDesktopSupported()) {
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                if (optionDialog.show() == 1)
                  try {
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException ioException) {
                    showOpenFailed(exportDialog.getFilePath(), ioException);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("pvr")) {
            ((ReportFrame3)this.context.owner)
              .exportHtml(exportDialog.getFilePath());
            // pvr, the last code, targets ReportFrame3. A type matching none of the seven codes
            // passes every branch without exporting and without a message.
            if (((ReportFrame3)this.context.owner).ready)
              if (Desktop.isDesktopSupported()) {
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                if (optionDialog.show() == 1)
                  try {
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException ioException) {
                    showOpenFailed(exportDialog.getFilePath(), ioException);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          }  
        } 
      } catch (IOException ioException) {
        // Catches an IOException from the calls in the try block other than Desktop.open, whose
        // failures are handled inside. The text is fileCannotWrite1, then the chosen path, a
        // space, then fileCannotWrite2.
        String[] message = { this.context.messages
            .getString("documentFrame.fileCannotWrite1") + 
            exportDialog.getFilePath() + " " + 
            this.context.messages
            .getString("documentFrame.fileCannotWrite2") };
        ChequeRecord.showDialog(this.context.owner, this.context.messages
            .getString("reportFrame.report"), this.context.messages
            .getString("reportFrame.report"), message);
      } 
    } 
  }

  /**
   * Reports a failed attempt to open an exported file. All seven branches call it, so the message
   * layout is the same for each report type.
   */
  private void showOpenFailed(String filePath, IOException ioException) {
    // The path and the exception's toString() go on separate lines, giving the path first and then
    // a line with the IOException class name and its detail message.
    String[] message = { filePath + "\n" + ioException.toString() };
    ChequeRecord.showDialog(this.context.owner, this.context.messages
        .getString("reportFrame.report"), this.context.messages
        .getString("reportFrame.report"), message);
  }
}
