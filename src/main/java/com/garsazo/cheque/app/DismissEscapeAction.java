/*
 * Cancels the payee dialog: it clears the confirmed flag before disposing, so callers read the
 * edit as abandoned.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissEscapeAction extends AbstractAction {
  private PayeeDialog owner;
  
  DismissEscapeAction(PayeeDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionEvent) {
    this.owner.confirmed = false;
    this.owner.dispose();
  }
}
