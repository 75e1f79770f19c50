/*
 * Cancel button handler for ChequeNumberDialog: sets confirmed to false and then disposes, so the
 * blocked display call returns and isConfirmed reports false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberCancelListener implements ActionListener {

  private ChequeNumberDialog dialog;
  
  NumberCancelListener(ChequeNumberDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.confirmed = false;
    dialog.dispose();
  }
}
