/*
 * Prints the report or payment voucher shown in the owning frame, picking the frame class from the
 * context's report code. It first reads the frame's status label and, when that label is "--",
 * shows a not-available notice instead of printing. Otherwise it calls the frame's print method,
 * and no result is checked and no dialog follows here.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ImageLoader;

final class ReportPrintTask implements Runnable {
  /**
   * Supplies reportType, frame and messages, and the frame's class must match the report code or
   * the casts throw.
   */
  private CloseListener context;

  ReportPrintTask(CloseListener cL) {
    context = cL;
  }

  @Override
  public final void run() {
     // "pav" is not listed, so its status stays empty and voucher printing always skips the check.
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


     // Only "--" blocks printing, and unlike preview, the loading text does not.
     if (status.equalsIgnoreCase("--")) {
       String text[] = new String[1];
       text[0] = context.messages.getMessage("reportFrame.printNA");
       MessageDialog md = new MessageDialog(context.frame, context.messages,
                                            context.messages.getMessage("tip.preview"),
                                            context.messages.getMessage("tip.preview"), text, null,
                                            ImageLoader.loadIcon("images/info32.png"));
       md.setVisible(true);
       return;
     }

     // A code not listed matches no branch and nothing is printed; the voucher frame uses print
     // while every report frame uses printReport.
     if (context.reportType.equalsIgnoreCase("acr")) {
       ( (ReportFrame5) context.frame).printReport();
     }
     else if (context.reportType.equalsIgnoreCase("pyr")) {
       ( (ReportFrame2) context.frame).printReport();
     }
     else if (context.reportType.equalsIgnoreCase("csr")) {
       ( (ReportFrame6) context.frame).printReport();
     }
     else if (context.reportType.equalsIgnoreCase("crr")) {
       ( (ChequeRegisterFrame) context.frame).printReport();
     }
     else if (context.reportType.equalsIgnoreCase("pdc")) {
       ( (ReportFrame4) context.frame).printReport();
     }
     else if (context.reportType.equalsIgnoreCase("mns")) {
       ( (ReportFrame) context.frame).printReport();
     }
     else if (context.reportType.equalsIgnoreCase("pvr")) {
       ( (ReportFrame3) context.frame).printReport();
     }
     else if (context.reportType.equalsIgnoreCase("pav")) {
       ( (PaymentVoucherFrame) context.frame).print();
     }

  }
}
