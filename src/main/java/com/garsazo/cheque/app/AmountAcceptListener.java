/*
 * Handles Enter in the amount field: renderFront(true) runs only when the text differs from
 * backsideSnapshot, then focus always moves to the particulars field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AmountAcceptListener
implements ActionListener {
  private ChequeEditor owner;

  AmountAcceptListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (!this.owner.backsideSnapshot.equals(this.owner.amountField.getText())) {
      this.owner.renderFront(true);
    }
    this.owner.particularsField.requestFocus();
  }
}
