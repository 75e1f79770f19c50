/*
 * Stores the payee field's text as the shared backside snapshot when focus arrives and compares
 * against it when focus leaves, so a visit without edits causes no redraw.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class RecipientFocusListener
implements FocusListener {
  private ChequeEditor owner;

  RecipientFocusListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void focusGained(FocusEvent event) {
    // Other listeners write the same snapshot, so it has to be retaken on each focus gain.
    this.owner.backsideSnapshot = this.owner.payeeField.getText();
  }

  public final void focusLost(FocusEvent event) {
    if (!this.owner.backsideSnapshot.equals(
           this.owner.payeeField.getText())) {
      // A changed payee refreshes the front preview with the layout recomputed.
      this.owner.renderFront(true);
    }
  }
}
