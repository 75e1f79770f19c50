/*
 * Cancel button handler for the payee dialog: stores the current window size, then closes the
 * dialog with its confirmed flag cleared.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeeDialogCancelListener implements ActionListener {
  private PayeeDialog payeeDialog;
  
  PayeeDialogCancelListener(PayeeDialog payeeDialog) {
    this.payeeDialog = payeeDialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionEvent) {
    this.payeeDialog.saveWindowSize();
    this.payeeDialog.dispose();
    this.payeeDialog.confirmed = false;
  }
}
