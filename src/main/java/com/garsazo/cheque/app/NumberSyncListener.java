/*
 * Keeps the cheque's payee equal to the payee field by copying the trimmed text after every
 * insert, removal or attribute change, so the cheque holds the current name without waiting for
 * focus loss.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NumberSyncListener
implements DocumentListener {
  private ChequeEditor owner;

  NumberSyncListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushNumber();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushNumber();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushNumber();
  }

  private void pushNumber() {
    this.owner.cheque.setPayee(
      this.owner.payeeField.getText().trim());
  }
}
