/*
 * Cancel button handler for NumberingDialog: disposes the dialog without calling save, so nothing
 * is written to the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener4 implements ActionListener {

  private NumberingDialog dialog;
  
  CloseListener4(NumberingDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
