/*
 * When its action fires, refreshes the front preview only if the extra field's text differs from
 * the stored backside snapshot.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeeAcceptListener
implements ActionListener {
  private ChequeEditor owner;

  PayeeAcceptListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (!this.owner.backsideSnapshot.equals(this.owner.extraField.getText())) {
      this.owner.renderFront(false);
    }
  }
}
