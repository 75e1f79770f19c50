/*
 * Exports the report shown in the owning frame to a user-chosen PDF, using the context's report
 * code to pick the matching frame class. It first reads that frame's status label and stops with a
 * notice when the label reads "--". It then shows the export dialog, calls the frame's export
 * method, and checks the frame's own flag to decide whether the export counts as done. A
 * successful export offers to open the file, and an IOException shows an error with the path.
 * After the export attempt, the cursor is set back to the default.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ImageLoader;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class ReportExportTask implements Runnable {
  /**
   * Supplies reportType, frame and messages, and the frame's class must match the report code or
   * the casts throw.
   */
  private CloseListener context;

  ReportExportTask(CloseListener cL) {
    context = cL;
  }

  @Override
  public final void run() {
    // Stays empty for a code not listed below, such as "pav", so that code skips the "--" check
    // and reaches the export dialog, where no branch matches and nothing more is shown.
    String status = "";
    // Codes are compared ignoring case, so "ACR" and "acr" pick the same frame.
    if (context.reportType.equalsIgnoreCase("acr")) {
      status = ( (ReportFrame5) context.frame).statusLabel.getText();
    }
    else if (context.reportType.equalsIgnoreCase("pyr")) {
      status = ( (ReportFrame2) context.frame).statusLabel.getText();
    }
    else if (context.reportType.equalsIgnoreCase("csr")) {
      status = ( (ReportFrame6) context.frame).statusLabel.getText();
    }
    else if (context.reportType.equalsIgnoreCase("crr")) {
      status = ( (ChequeRegisterFrame) context.frame).statusLabel.getText();
    }
    else if (context.reportType.equalsIgnoreCase("pdc")) {
      status = ( (ReportFrame4) context.frame).statusLabel.getText();
    }
    else if (context.reportType.equalsIgnoreCase("mns")) {
      status = ( (ReportFrame) context.frame).statusLabel.getText();
    }
    else if (context.reportType.equalsIgnoreCase("pvr")) {
      status = ( (ReportFrame3) context.frame).statusLabel.getText();
    }

    // A status of "--" means there is nothing to export, so a notice is shown and the method
    // returns before any dialog, without resetting the cursor.
    if (status.equalsIgnoreCase("--")) {
      String text[] = new String[1];
      text[0] = context.messages.getMessage("reportFrame.exportNA");
      MessageDialog md = new MessageDialog(context.frame, context.messages,
                                           context.messages.getMessage("tip.preview"),
                                           context.messages.getMessage("tip.preview"), text, null,
                                           ImageLoader.loadIcon("images/info32.png"));
      md.setVisible(true);
      return;
    }

    ExportDialog exDialog = null;
    try {
      exDialog = new ExportDialog(context.frame, context.messages, "PDF");
      exDialog.show();
      if (exDialog.isApproved()) {
        // Set only when the frame's flag reports success after its export call, so an export call
        // that returns without throwing but leaves the flag false shows no dialog.
        boolean exported = false;
        if (context.reportType.equalsIgnoreCase("acr")) {
          ( (ReportFrame5) context.frame).exportToFile(exDialog.getPath());
          if ( ( (ReportFrame5) context.frame).isExported()) {
            exported = true;
          }
        }
        else if (context.reportType.equalsIgnoreCase("pyr")) {
          ( (ReportFrame2) context.frame).exportPayeeReport(exDialog.getPath());
          if ( ( (ReportFrame2) context.frame).isExported()) {
            exported = true;
          }
        }
        else if (context.reportType.equalsIgnoreCase("csr")) {
          ( (ReportFrame6) context.frame).exportAccountReport(exDialog.getPath());
          if ( ( (ReportFrame6) context.frame).isExported()) {
            exported = true;
          }
        }
        else if (context.reportType.equalsIgnoreCase("crr")) {
          ( (ChequeRegisterFrame) context.frame).saveAs(exDialog.getPath());
          // The register frame signals success through isFileLoaded rather than isExported.
          if ( ( (ChequeRegisterFrame) context.frame).isFileLoaded()) {
            exported = true;
          }
        }
        else if (context.reportType.equalsIgnoreCase("pdc")) {
          ( (ReportFrame4) context.frame).exportPayeeReport(exDialog.getPath());
          if ( ( (ReportFrame4) context.frame).isExported()) {
            exported = true;
          }
        }
        else if (context.reportType.equalsIgnoreCase("mns")) {
          ( (ReportFrame) context.frame).exportMonthlyStatement(exDialog.getPath());
          if ( ( (ReportFrame) context.frame).isExported()) {
            exported = true;
          }
        }
        else if (context.reportType.equalsIgnoreCase("pvr")) {
          ( (ReportFrame3) context.frame).exportPdf(exDialog.getPath());
          // This frame signals success through isReady.
          if ( ( (ReportFrame3) context.frame).isReady()) {
            exported = true;
          }
        }

        if (exported) {
          if (Desktop.isDesktopSupported()) {
            int response = 0;
            // The message puts the exported path on its own line below the text.
            ConfirmDialog confirm = new ConfirmDialog(
                context.frame,
                context.messages.getMessage("reportFrame.exported") + "\n" +
                exDialog.getPath(),
                context.messages.getMessage("reportFrame.report"),
                context.messages.getMessage("button.ok"),
                context.messages.getMessage("button.openFile"),
                ImageLoader.loadIcon("images/ok16.png"),
                ImageLoader.loadIcon("images/openFile16.png"),
                ImageLoader.loadIcon("images/info32.png"));
            response = confirm.showDialog();
            // 1 is the second button, the open-file choice.
            if (response == 1) {
              try {
                Desktop desktop = Desktop.getDesktop();
                desktop.open(new File(exDialog.getPath()));
              }
              catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
          else {
            String text[] = new String[1];
            // This notice uses the documentFrame key rather than the reportFrame key and leaves
            // out the path.
            text[0] = context.messages.getMessage("documentFrame.exported");
            MessageDialog md = new MessageDialog(context.frame, context.messages,
                                                 context.messages.getMessage("reportFrame.report"),
                                                 context.messages.getMessage("reportFrame.report"), text, null,
                                                 ImageLoader.loadIcon("images/info32.png"));
            md.setVisible(true);
          }
        }
      }
    }
    catch (IOException e) {
      String text[] = new String[1];
      // The text is the prefix, the chosen path, a space and the suffix.
      text[0] = context.messages.getMessage("documentFrame.fileCannotWrite1") + exDialog.getPath() +
          " " + context.messages.getMessage("documentFrame.fileCannotWrite2");
      MessageDialog md = new MessageDialog(context.frame, context.messages,
                                           context.messages.getMessage("reportFrame.report"),
                                           context.messages.getMessage("reportFrame.report"), text, null,
                                           ImageLoader.loadIcon("images/info32.png"));
      md.setVisible(true);
    }

    // Runs after a cancelled dialog, after a finished export and after an IOException.
    context.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
