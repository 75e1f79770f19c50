/*
 * Escape key action for NumberingDialog: closes it the way the Cancel button does, without saving
 * the pattern or start-number changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction5 extends AbstractAction {

  private NumberingDialog dialog;
  
  EscapeCloseAction5(NumberingDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
