/*
 * When its action fires, refreshes the front preview if the payee text changed since the snapshot,
 * then moves focus on to the amount field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecipientAcceptListener
implements ActionListener {
  private ChequeEditor owner;

  RecipientAcceptListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (!this.owner.backsideSnapshot.equals(
           this.owner.payeeField.getText())) {
      this.owner.renderFront(true);
    }
    // Focus moves whether or not a refresh happened.
    this.owner.amountField.requestFocus();
  }
}
