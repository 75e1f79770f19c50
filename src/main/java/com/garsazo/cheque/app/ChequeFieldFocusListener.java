package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ChequeFieldFocusListener
implements FocusListener {
  private ChequeEditor owner;

  ChequeFieldFocusListener(ChequeEditor owner) {
    this.owner = owner;
  }

  /**
   * Remembers the issue field's text on entry so focusLost can tell whether the user changed it.
   */
  public final void focusGained(FocusEvent event) {
    this.owner.backsideSnapshot = this.owner.placeOfIssueField.getText();
  }

  /**
   * Refreshes the front preview only when the text differs from the entry snapshot.
   */
  public final void focusLost(FocusEvent event) {
    if (!this.owner.backsideSnapshot.equals(this.owner.placeOfIssueField.getText())) {
      this.owner.renderFront(false);
    }
  }
}
