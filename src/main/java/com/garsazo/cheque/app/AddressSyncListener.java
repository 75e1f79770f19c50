/*
 * Copies the particulars field into the cheque on every document change, trimming surrounding
 * whitespace, so the cheque tracks typing keystroke by keystroke instead of waiting for focus
 * loss.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AddressSyncListener
implements DocumentListener {
  private ChequeEditor owner;

  AddressSyncListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushAddress();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushAddress();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushAddress();
  }

  private void pushAddress() {
    this.owner.cheque.setParticulars(this.owner.particularsField.getText().trim());
  }
}
