package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class RecipientFocusListener
implements FocusListener {
  private ChequeFrame owner;

  RecipientFocusListener(ChequeFrame owner) {
    this.owner = owner;
  }

  /**
   * Snapshot of the payee text; focusLost compares against it to decide whether to save.
   */
  public final void focusGained(FocusEvent event) {
    this.owner.notesText = this.owner.payeeField.getText();
  }

  public final void focusLost(FocusEvent event) {
    if (!this.owner.notesText.equals(
           this.owner.payeeField.getText())) {
      // A changed payee saves with (true, true).
      this.owner.saveAsync(true, true);
    }
  }
}
