/*
 * Writes the current report or payment voucher to a randomly named PDF in the application's temp
 * folder and opens it for viewing. Like the export task, it reads the frame's status label by
 * report code and refuses to continue when the label is "--" or equals the localized loading text.
 * Opening tries, in order, the command stored in MainFrame.lastSearch, then the desktop's default
 * application, then a viewer chosen through PdfViewerDialog, after which lastSearch is checked
 * again. Each step returns as soon as a process starts. A write failure shows an error titled for
 * a voucher or for a report.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.AppPaths;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class ReportPreviewTask implements Runnable {
  private CloseListener context;

  ReportPreviewTask(CloseListener cL) {
    context = cL;
  }

  @Override
  public final void run() {
     // "pav" has no branch here, so its status stays empty and it always passes the check below.
     String status = "";
     if (context.reportType.equalsIgnoreCase("acr")) {
       status = ((ReportFrame5)context.frame).statusLabel.getText();
     }
     else if (context.reportType.equalsIgnoreCase("pyr")) {
       status = ((ReportFrame2)context.frame).statusLabel.getText();
     }
     else if (context.reportType.equalsIgnoreCase("csr")) {
       status = ((ReportFrame6)context.frame).statusLabel.getText();
     }
     else if (context.reportType.equalsIgnoreCase("crr")) {
       status = ((ChequeRegisterFrame)context.frame).statusLabel.getText();
     }
     else if (context.reportType.equalsIgnoreCase("pdc")) {
       status = ((ReportFrame4)context.frame).statusLabel.getText();
     }
     else if (context.reportType.equalsIgnoreCase("mns")) {
       status = ((ReportFrame)context.frame).statusLabel.getText();
     }
     else if (context.reportType.equalsIgnoreCase("pvr")) {
        status = ((ReportFrame3)context.frame).statusLabel.getText();
     }


     // Preview also refuses while the status shows the loading message, and that text is compared
     // case-sensitively.
     if (status.equalsIgnoreCase("--") || status.equals(context.messages.getMessage("ccFrame.loading"))) {
       String text[] = new String[1];
       text[0] = context.messages.getMessage("reportFrame.previewNA");
       MessageDialog md = new MessageDialog(context.frame, context.messages,
                                            context.messages.getMessage("tip.preview"),
                                            context.messages.getMessage("tip.preview"), text, null,
                                            ImageLoader.loadIcon("images/info32.png"));
       md.setVisible(true);
       return;
     }

     File f = null;
     try {
       if (context.reportType.equalsIgnoreCase("acr")) {
         // The name is Math.round of a random double times 99999999, a whole number from 0 to
         // 99999999; for example, 0.12345678 gives 12345677.876... which rounds to "12345678.pdf".
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (ReportFrame5) context.frame).exportToFile(f.getAbsolutePath());
       }
       else if (context.reportType.equalsIgnoreCase("pyr")) {
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (ReportFrame2) context.frame).exportPayeeReport(f.getAbsolutePath());
       }
       else if (context.reportType.equalsIgnoreCase("csr")) {
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (ReportFrame6) context.frame).exportAccountReport(f.getAbsolutePath());
       }
       else if (context.reportType.equalsIgnoreCase("crr")) {
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (ChequeRegisterFrame) context.frame).saveAs(f.getAbsolutePath());
       }
       else if (context.reportType.equalsIgnoreCase("pdc")) {
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (ReportFrame4) context.frame).exportPayeeReport(f.getAbsolutePath());
       }
       else if (context.reportType.equalsIgnoreCase("mns")) {
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (ReportFrame) context.frame).exportMonthlyStatement(f.getAbsolutePath());
       }
       else if (context.reportType.equalsIgnoreCase("pvr")) {
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (ReportFrame3) context.frame).exportPdf(f.getAbsolutePath());
       }
       else if (context.reportType.equalsIgnoreCase("pav")) {
         f = new File(AppPaths.resolve("temp") + File.separator +
                      Math.round(Math.random() * 99999999.0) + ".pdf");
         ( (PaymentVoucherFrame) context.frame).exportPdf(f.getAbsolutePath());
       }

       // f stays null for a code not listed, and the exists check also ends the task silently when
       // an export returned without throwing but wrote no file.
       if (f == null || !f.exists()) {
         return;
       }

       // open with the configured external viewer if one is set
       try {
          // A non-empty lastSearch is used as the command, with the PDF path as its only argument;
          // if the process cannot start, the error is printed and control falls through to the
          // desktop.
          if (MainFrame.lastSearch.length() > 0) {
            new ProcessBuilder(MainFrame.lastSearch, f.getAbsolutePath()).start();
            return;
          }
        } catch (IOException e) {
             e.printStackTrace();
        }

       try {
         // Reached only when no stored command started, and without desktop support the file stays
         // in temp unopened.
         if (!Desktop.isDesktopSupported()) {
           return;
         }
         Desktop desktop = Desktop.getDesktop();
         // Desktop.open hands the file to the system's associated application and throws
         // IOException when there is none or it cannot be launched.
         desktop.open(f);
       } catch (IOException e) {
         e.printStackTrace();
         // the desktop could not open the file: ask for a viewer, then retry with it
         PdfViewerDialog pdv;
         try {
           // The dialog is shown only when no command is stored, so a stored command that failed
           // earlier is retried directly.
           if (MainFrame.lastSearch.length() == 0) {
             pdv = new PdfViewerDialog(context.frame, context.messages);
             pdv.show();
           }

           if (MainFrame.lastSearch.length() > 0) {
             new ProcessBuilder(MainFrame.lastSearch, f.getAbsolutePath()).start();
             return;
           }
         }
         catch (Exception ex) {
           // Any exception from the dialog or the launch is only printed.
           ex.printStackTrace();
         }
       }
     }
     catch (IOException e) {
       // The export calls throw this, by which point f is already set, and a voucher gets the
       // voucher title.
       if (context.reportType.equalsIgnoreCase("pav")) {
         String text[] = new String[1];
         text[0] = context.messages.getMessage("documentFrame.fileCannotWrite1") + f.getAbsolutePath() +
             " " + context.messages.getMessage("documentFrame.fileCannotWrite2");
         MessageDialog md = new MessageDialog(context.frame, context.messages,
                                              context.messages.getMessage("paymentVoucherFrame.paymentVoucher"),
                                              context.messages.getMessage("paymentVoucherFrame.paymentVoucher"), text, null,
                                              ImageLoader.loadIcon("images/info32.png"));
         md.setVisible(true);
         return;
       }
       String text[] = new String[1];
       // Every other report gets the report title, with the same prefix, path, space and suffix
       // text.
       text[0] = context.messages.getMessage("documentFrame.fileCannotWrite1") + f.getAbsolutePath() +
           " " + context.messages.getMessage("documentFrame.fileCannotWrite2");
       MessageDialog md = new MessageDialog(context.frame, context.messages,
                                            context.messages.getMessage("reportFrame.report"),
                                            context.messages.getMessage("reportFrame.report"), text, null,
                                            ImageLoader.loadIcon("images/info32.png"));
       md.setVisible(true);
     }

  }
}
