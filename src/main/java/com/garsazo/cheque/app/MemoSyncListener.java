/*
 * Keeps the cheque's remarks equal to the remarks field by copying the trimmed text after every
 * insert, removal or attribute change, so leading and trailing spaces never reach the cheque.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class MemoSyncListener
implements DocumentListener {
  private ChequeEditor owner;

  MemoSyncListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushMemo();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushMemo();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushMemo();
  }

  private void pushMemo() {
    this.owner.cheque.setRemarks(
      this.owner.remarksField.getText().trim());
  }
}
