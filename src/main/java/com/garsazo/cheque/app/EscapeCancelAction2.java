/*
 * Escape key action for ChequeNumberDialog: clears confirmed before disposing, so isConfirmed
 * reports false and the entered number is treated as cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCancelAction2 extends AbstractAction {
  
  private ChequeNumberDialog dialog;
  
  EscapeCancelAction2(ChequeNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.confirmed = false;
    dialog.dispose();
  }
}
