/*
 * OK button handler for ChequeNumberDialog: runs the number check, which disposes only for a value
 * from 0 to 9999999999, then sets confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberOkListener implements ActionListener {

  private ChequeNumberDialog dialog;
  
  NumberOkListener(ChequeNumberDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.validateNumber();
    dialog.confirmed = true;
  }
}
