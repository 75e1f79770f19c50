/*
 * Copies the extra field's trimmed text into the cheque's extra value after each insert, removal
 * or attribute change, so the cheque stays current while typing rather than on focus loss.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PayeeSyncListener
implements DocumentListener {
  private ChequeEditor owner;

  PayeeSyncListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushPayee();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushPayee();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushPayee();
  }

  private void pushPayee() {
    this.owner.cheque.setExtra(
      this.owner.extraField.getText().trim());
  }
}
