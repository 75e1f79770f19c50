/*
 * Marks the payee dialog as not confirmed and then disposes it, so the caller sees a cancellation.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseEscapeAction extends AbstractAction {
  private PayeeDialog owner;
  
  CloseEscapeAction(PayeeDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionEvent) {
    this.owner.confirmed = false;
    this.owner.dispose();
  }
}
