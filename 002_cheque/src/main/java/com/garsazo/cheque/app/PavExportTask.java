/*
 * Exports the payment voucher shown in the owning frame to a PDF at a path the user picks, then
 * reports the outcome. run shows the export dialog first and returns silently if the dialog is not
 * approved. Otherwise it asks the frame to write the file. After a successful write it offers to
 * open the file through the desktop when that is supported, or shows a plain notice when it is
 * not. An IOException from the write shows an error that names the chosen path.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ImageLoader;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class PavExportTask implements Runnable {
  /**
   * Supplies the frame, which must be a PaymentVoucherFrame for the cast below, and the message
   * lookup used for all dialog text.
   */
  private CloseListener context;

  PavExportTask(CloseListener cL) {
    context = cL;
  }

  @Override
  public final void run() {
     ExportDialog exDialog = null;
     try {
       exDialog = new ExportDialog(context.frame, context.messages, "PDF");
       exDialog.show();
       // A cancelled dialog writes no file and shows nothing.
       if (!exDialog.isApproved()) {
         return;
       }
       ( (PaymentVoucherFrame) context.frame).exportPdf(exDialog.getPath());
       // Reached only when exportPdf returned without an IOException.
       if (Desktop.isDesktopSupported()) {
         int response = 0;
         ConfirmDialog confirm = new ConfirmDialog(context.frame, context.messages.getMessage("documentFrame.pavexported"),
                          context.messages.getMessage("paymentVoucherFrame.paymentVoucher"),
                          context.messages.getMessage("button.ok"),
                          context.messages.getMessage("button.openFile"),
                          ImageLoader.loadIcon("images/ok16.png"),
                          ImageLoader.loadIcon("images/openFile16.png"),
                          ImageLoader.loadIcon("images/info32.png"));
          response = confirm.showDialog();
          // A response of 1 is taken as the open-file choice, the second button label passed to
          // the dialog above.
          if (response==1) {
            try {
              Desktop desktop = Desktop.getDesktop();
              desktop.open(new File(exDialog.getPath()));
            } catch (IOException e) {
            // The export has already succeeded, so a failure to open the file is only printed.
            e.printStackTrace();
          }
         }
       } else {
          // Without desktop support the file cannot be opened from here, so only a one-line notice
          // is shown, with the voucher label as both title and header.
          String text[] = new String[1];
          text[0] = context.messages.getMessage("documentFrame.pavexported");
          MessageDialog md = new MessageDialog(context.frame, context.messages,
                                               context.messages.getMessage("paymentVoucherFrame.paymentVoucher"),
                                               context.messages.getMessage("paymentVoucherFrame.paymentVoucher"), text, null,
                                               ImageLoader.loadIcon("images/info32.png"));
          md.setVisible(true);
       }
     }
     catch (IOException e) {
      String text[] = new String[1];
      // The text is the prefix, the chosen path, a space, then the suffix, for example the prefix
      // followed by "C:\out\v.pdf" and the suffix.
      text[0] = context.messages.getMessage("documentFrame.fileCannotWrite1") + exDialog.getPath() +
          " " + context.messages.getMessage("documentFrame.fileCannotWrite2");
      MessageDialog md = new MessageDialog(context.frame, context.messages,
                                           context.messages.getMessage("paymentVoucherFrame.paymentVoucher"),
                                           context.messages.getMessage("paymentVoucherFrame.paymentVoucher"), text, null,
                                           ImageLoader.loadIcon("images/info32.png"));
      md.setVisible(true);
      return;
     }

  }
}
