/*
 * Keeps the cheque's audit code equal to the audit code field by copying the trimmed text after
 * every insert, removal or attribute change, so leading and trailing spaces never reach the
 * cheque.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NoteSyncListener
implements DocumentListener {
  private ChequeEditor owner;

  NoteSyncListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushNote();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushNote();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushNote();
  }

  private void pushNote() {
    this.owner.cheque.setAuditCode(
      this.owner.auditCodeField.getText().trim());
  }
}
