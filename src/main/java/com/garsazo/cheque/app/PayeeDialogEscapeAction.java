/*
 * Esc key action for the payee dialog: clears confirmed, then closes, without saving the window
 * size as Cancel does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PayeeDialogEscapeAction extends AbstractAction {
  private PayeeDialog owner;
  
  PayeeDialogEscapeAction(PayeeDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionEvent) {
    this.owner.confirmed = false;
    this.owner.dispose();
  }
}
