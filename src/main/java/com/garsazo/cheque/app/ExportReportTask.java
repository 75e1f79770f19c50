/*
 * Exports the report shown in the owning window to a file in the quick-export folder, then tells
 * the user where the file went. The folder, format and overwrite settings come from three static
 * fields on MainFrame, and if any of them is blank the task shows a settings dialog and writes
 * nothing. The report type code in the shared ReportActionListener picks which window class the
 * owner is cast to. That cast is used both to read the window's name field and to call its
 * exportPdf, exportHtml or exportXls with the chosen absolute path. An IOException from the
 * exporter shows an error; otherwise a success dialog follows.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class ExportReportTask implements Runnable {
  
/**
 * Supplies the owner window, its report type code and the message bundle used for every dialog
 * text below.
 */
private ReportActionListener context;
  
ExportReportTask(
  ReportActionListener context)
  {
    this.context = context;
  }
  
  @Override
  public final void run() { boolean add = true;
    
    // folder is used as the parent directory of the export file.
    String folder = MainFrame.quickExportFolder;
    // format is used both as the format selector (PDF, HTML, XLS) and, lowercased, as the file
    // extension.
    String format = MainFrame.quickExportType;
    // type holds the overwrite setting as text. trim() makes a value of only spaces count as
    // unset, so all three settings must hold visible text before any file is touched.
    String type = MainFrame.quickExportOverwrite;if ((format.trim().length() == 0) || (type.trim().length() == 0) || (folder.trim().length() == 0)) {
      String[] args = { this.context.messages.getString("quickExportFrame.notSetup") };
      
      ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("quickExportFrame.settings"), this.context.messages.getString("quickExportFrame.settings"), args);
      // Returning here skips the name lookup entirely, so no file is created or overwritten.
      return;
    }
    
    // The date stamp is eight digits with no separators. It is taken from the current day in the
    // default time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    Date today = Calendar.getInstance().getTime();
    String dateString = dateFormat.format(today);
    // Stays empty if the report type matches none of the codes below, which gives a file name that
    // starts with the hyphen.
    String reportName = "";
    // Each report code maps to exactly one owner class. The cast must match the window that
    // created the listener, or a ClassCastException is thrown.
    if (this.context.reportType.equalsIgnoreCase("acr")) {
      reportName = ((ReportFrame4)this.context.owner).nameField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
      reportName = ((ReportFrame2)this.context.owner).nameField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("csr")) {
      reportName = ((ReportFrame6)this.context.owner).nameField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("crr")) {
      reportName = ((ReportDialog)this.context.owner).nameField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("pdc")) {
      reportName = ((PostDatedChequeReportFrame)this.context.owner).nameField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("mns")) {
      reportName = ((ReportFrame)this.context.owner).nameField.getText();
    } else if (this.context.reportType.equalsIgnoreCase("pvr")) {
      reportName = ((ReportFrame3)this.context.owner).nameField.getText();
    }
    
    // Every character other than ASCII letters, digits, underscore and hyphen is removed. For
    // example, a name like "Q1 Sales/2" becomes "Q1Sales2", giving the base name "Q1Sales2-"
    // followed by the date stamp.
    String fileName = reportName.replaceAll("[^a-zA-Z0-9_-]", "")+"-"+dateString;
    // With format "PDF" the extension is ".pdf".
    File file = new File(folder, fileName+"."+format.toLowerCase());
    // without overwriting, append a counter until the file name is free
    if (type.equalsIgnoreCase("false")) {
      // Only the text false, in any letter case, turns on renaming; any other set value keeps the
      // first name even if that file exists. The counter starts at 1, so an existing
      // Q1Sales2-<date>.pdf leads to Q1Sales2-<date>-1.pdf, then -2, and so on.
      int index = 1;
      while (file.exists()) {
        file = new File(folder, fileName+"-"+(index++)+"."+format.toLowerCase());
      }
    }
    try
    {
      // Format names are matched ignoring case, and the same report code chain as above picks the
      // exporter. Each exporter receives the absolute path of the file chosen above.
      if (format.equalsIgnoreCase("PDF")) {
        if (this.context.reportType.equalsIgnoreCase("acr")) {
          ((ReportFrame4)this.context.owner).exportPdf(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
          ((ReportFrame2)this.context.owner).exportPdf(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("csr")) {
          ((ReportFrame6)this.context.owner).exportPdf(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("crr")) {
          ((ReportDialog)this.context.owner).exportPdf(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pdc")) {
          ((PostDatedChequeReportFrame)this.context.owner).exportPdf(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("mns")) {
          ((ReportFrame)this.context.owner).exportPdf(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pvr")) {
          ((ReportFrame3)this.context.owner).exportPdf(file.getAbsolutePath());
        }
      } else if (format.equalsIgnoreCase("HTML")) {
        if (this.context.reportType.equalsIgnoreCase("acr")) {
          ((ReportFrame4)this.context.owner).exportHtml(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
          ((ReportFrame2)this.context.owner).exportHtml(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("csr")) {
          ((ReportFrame6)this.context.owner).exportHtml(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("crr")) {
          ((ReportDialog)this.context.owner).exportHtml(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pdc")) {
          ((PostDatedChequeReportFrame)this.context.owner).exportHtml(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("mns")) {
          ((ReportFrame)this.context.owner).exportHtml(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pvr")) {
          ((ReportFrame3)this.context.owner).exportHtml(file.getAbsolutePath());
        }
      } else if (format.equalsIgnoreCase("XLS"))
        if (this.context.reportType.equalsIgnoreCase("acr")) {
          ((ReportFrame4)this.context.owner).exportXls(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pyr")) {
          ((ReportFrame2)this.context.owner).exportXls(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("csr")) {
          ((ReportFrame6)this.context.owner).exportXls(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("crr")) {
          ((ReportDialog)this.context.owner).exportXls(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pdc")) {
          ((PostDatedChequeReportFrame)this.context.owner).exportXls(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("mns")) {
          ((ReportFrame)this.context.owner).exportXls(file.getAbsolutePath());
        } else if (this.context.reportType.equalsIgnoreCase("pvr")) {
          ((ReportFrame3)this.context.owner).exportXls(file.getAbsolutePath()); }
    } catch (IOException e) {
      // The error text wraps the target path between two message bundle strings.
      String[] message = { this.context.messages.getString("reportFrame.fileCannotWrite1") + file.getAbsolutePath() + " " + this.context.messages.getString("reportFrame.fileCannotWrite2") };
      
      ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), message);
      // The owner's cursor is reset to the default only on this error path.
      this.context.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // Clearing add skips every success message below.
      add = false;
    }
    if (add) {
      // Without desktop support the user gets only a plain message with the path, because the file
      // cannot be opened from here.
      if (Desktop.isDesktopSupported()) {
        OptionDialog dialog = new OptionDialog(this.context.owner, this.context.messages.getString("reportFrame.exported")+"\n"+file.getAbsolutePath(), this.context.messages.getString("reportFrame.report"), this.context.messages.getString("button.ok"), this.context.messages.getString("button.openFile"), IconLoader.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/openFile16.png"));
        
        // A result of 1 opens the file with the platform's associated application. Any other
        // result ends the task with no further action.
        if (dialog.showChoice() == 1) {
          try {
            Desktop desktop = Desktop.getDesktop();
            desktop.open(file);
          }
          catch (IOException e) {
            // A failure to open the file is shown with its path. The export itself has already completed.
            String[] message = { file.getAbsolutePath() + "\n" + e.toString() };
            ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), message);
          }
        }
      } else {
        String[] message = { this.context.messages.getString("reportFrame.exported")+"\n"+file.getAbsolutePath() };
        ChequeRecord.showDialog(this.context.owner, this.context.messages.getString("reportFrame.report"), this.context.messages.getString("reportFrame.report"), message);
      }
    }
  }
}
