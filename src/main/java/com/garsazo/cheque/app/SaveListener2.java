/*
 * Save button handler for NumberingDialog: delegates to save, which closes the dialog only after
 * writing and committing succeed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener2 implements ActionListener {

  private NumberingDialog dialog;
  
  SaveListener2(NumberingDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.save();
  }
}
