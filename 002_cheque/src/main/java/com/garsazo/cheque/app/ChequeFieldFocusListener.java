package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ChequeFieldFocusListener
implements FocusListener {
  private ChequeFrame owner;

  ChequeFieldFocusListener(ChequeFrame owner) {
    this.owner = owner;
  }

  /**
   * Remembers the issue field's text on entry so focusLost can tell whether the user changed it.
   */
  public final void focusGained(FocusEvent event) {
    this.owner.notesText = this.owner.issueField.getText();
  }

  /**
   * Saves with (false, false) only when the text differs from the entry snapshot.
   */
  public final void focusLost(FocusEvent event) {
    if (!this.owner.notesText.equals(this.owner.issueField.getText())) {
      this.owner.saveAsync(false, false);
    }
  }
}
