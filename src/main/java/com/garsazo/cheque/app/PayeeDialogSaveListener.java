/*
 * Save button handler for the payee dialog: stores the window size, saves the payee, then sets
 * confirmed; this handler never calls dispose.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeeDialogSaveListener implements ActionListener {
  private PayeeDialog payeeDialog;
  
  PayeeDialogSaveListener(PayeeDialog payeeDialog) {
    this.payeeDialog = payeeDialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionEvent) {
    this.payeeDialog.saveWindowSize();
    this.payeeDialog.savePayee();
    this.payeeDialog.confirmed = true;
  }
}
