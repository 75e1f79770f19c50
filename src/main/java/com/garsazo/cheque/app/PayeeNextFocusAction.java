/*
 * Moves focus to the audit code field whenever its action fires, without saving or validating
 * anything first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeeNextFocusAction
implements ActionListener {
  private ChequeEditor owner;

  PayeeNextFocusAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    this.owner.auditCodeField.requestFocus();
  }
}
