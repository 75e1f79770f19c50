/*
 * Exports the report shown in the owning window to an XLS file, with the same flow as the HTML
 * action except for the dialog's format label and the export call. run() maps the listener's
 * report-type code to one of seven window classes and reads that window's preview text. It refuses
 * the export when that text is "--". Otherwise it collects a path from an ExportDialog and calls
 * the window's exportXls. After a successful export it offers to open the file through
 * java.awt.Desktop when that is supported. Write failures and launch failures are reported through
 * ChequeRecord.showDialog.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class XlsExportAction implements Runnable {
  /**
   * Source of reportType, owner and messages for every step. owner must be the window class that
   * reportType names, or the casts in run() throw ClassCastException.
   */
  private ReportActionListener context;
  
  /**
   * Stores the listener as given, so the report type and owner are read only when run() executes.
   */
  XlsExportAction(ReportActionListener context) {
    this.context = context;
  }
  
  /**
   * Does its work through a series of dialogs and returns nothing. Cancelling the path choice, a
   * false ready flag or an unrecognised code end silently.
   */
  @Override
  public final void run() {
    // Holds the preview text even for this XLS export. It is used only for the "--" check. An
    // empty start keeps unknown codes on the export path, where they still get a path dialog but
    // no export call.
    String htmlSource = "";
    // Codes match ignoring case. The same seven-way mapping appears again below for exportXls, and
    // the two must stay in step.
    if (this.context.reportType.equalsIgnoreCase("acr")) {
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
    // Preview text "--", in any case, blocks the export. The exportNA message appears under the
    // tip.preview title, and the user is never asked for a file.
    if (htmlSource.equalsIgnoreCase("--")) {
      String[] message = { this.context.messages.getString("reportFrame.exportNA") };
      ChequeRecord.showDialog(this.context.owner, this.context.messages
          .getString("tip.preview"), this.context.messages
          .getString("tip.preview"), message);
    } else {
      // Kept outside the try so the write-failure message in the catch block can include the
      // chosen path.
      ExportDialog exportDialog = null;
      try {
        // "XLS" is the format label given to the dialog. The target path is later read back
        // through getFilePath().
        exportDialog = new ExportDialog(this.context.owner, this.context.messages, "XLS");
        exportDialog.showDialog();
        // Without confirmation the method returns with no export call and no message.
        if (exportDialog.isConfirmed()) {
          // Second pass over the report codes, this time to call the matching window's exportXls
          // with the chosen path.
          if (this.context.reportType.equalsIgnoreCase("acr")) {
            ((ReportFrame4)this.context.owner)
              .exportXls(exportDialog.getFilePath());
            // The window's ready flag is checked after exportXls returns. When false, no success
            // message or open offer follows.
            if (((ReportFrame4)this.context.owner).ready) {
              // Launching needs desktop support. Without it only the plain exported notice is
              // shown.
              if (Desktop.isDesktopSupported()) {
                // Shows the exported text and, on a new line, the path, with buttons labelled from
                // button.ok and button.openFile.
                OptionDialog optionDialog = new OptionDialog(this.context.owner, this.context.messages
                    .getString("documentFrame.exported") + "\n" + 
                    exportDialog.getFilePath(), this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("button.ok"), this.context.messages
                    .getString("button.openFile"), 
                    IconLoader.loadIcon("images/ok16.png"), 
                    IconLoader.loadIcon("images/openFile16.png"));
                // Only a return of 1 leads to opening the file. Other values finish the export
                // without further dialogs.
                if (optionDialog.show() == 1)
                  try {
                    // Opening goes to the platform's default handler for the file. Its IOException
                    // is caught here so that it gets the open-failure message rather than the
                    // cannot-write one.
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(new File(exportDialog.getFilePath()));
                  } catch (IOException e) {
                    showOpenFailed(exportDialog.getFilePath(), e);
                  }  
              } else {
                // Notice without the path, used where the file cannot be opened from the
                // application.
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              } 
            }
          } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
            ((ReportFrame2)this.context.owner)
              .exportXls(exportDialog.getFilePath());
            // pyr runs the same steps on ReportFrame2. The brace-less if covers exactly the
            // following if-else on desktop support.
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
                  } catch (IOException e) {
                    showOpenFailed(exportDialog.getFilePath(), e);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("csr")) {
            ((ReportFrame6)this.context.owner)
              .exportXls(exportDialog.getFilePath());
            // csr follows the same steps on ReportFrame6.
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
                  } catch (IOException e) {
                    showOpenFailed(exportDialog.getFilePath(), e);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("crr")) {
            ((ReportDialog)this.context.owner)
              .exportXls(exportDialog.getFilePath());
            // crr works with a ReportDialog owner, but the ready, dialog and open steps are the
            // same.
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
                  } catch (IOException e) {
                    showOpenFailed(exportDialog.getFilePath(), e);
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
              .exportXls(exportDialog.getFilePath());
            // pdc exports via PostDatedChequeReportFrame.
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
                  } catch (IOException e) {
                    showOpenFailed(exportDialog.getFilePath(), e);
                  }  
              } else {
                String[] message = { this.context.messages
                    .getString("documentFrame.exported") };
                ChequeRecord.showDialog(this.context.owner, this.context.messages
                    .getString("reportFrame.report"), this.context.messages
                    .getString("reportFrame.report"), message);
              }  
          } else if (this.context.reportType.equalsIgnoreCase("mns")) {
            ((ReportFrame)this.context.owner).exportXls(exportDialog.getFilePath());
            // mns exports via the plain ReportFrame class.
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
                  } catch (IOException e) {
                    showOpenFailed(exportDialog.getFilePath(), e);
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
              .exportXls(exportDialog.getFilePath());
            // pvr is the final code and uses ReportFrame3. Any other code leaves this chain
            // without exporting.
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
                  } catch (IOException e) {
                    showOpenFailed(exportDialog.getFilePath(), e);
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
      } catch (IOException e) {
        // Handles an IOException from the try block's calls other than Desktop.open. The message
        // joins fileCannotWrite1, the chosen path, a space and fileCannotWrite2.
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
   * Common open-failure report for all seven branches, so each report type shows the same layout.
   */
  private void showOpenFailed(String filePath, IOException e) {
    // Places the path on the first line and the exception's toString(), its class name and detail
    // message, on the next.
    String[] message = { filePath + "\n" + e.toString() };
    ChequeRecord.showDialog(this.context.owner, this.context.messages
        .getString("reportFrame.report"), this.context.messages
        .getString("reportFrame.report"), message);
  }
}
