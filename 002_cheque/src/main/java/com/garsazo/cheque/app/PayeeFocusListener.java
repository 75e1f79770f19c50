/*
 * Saves the frame asynchronously when customField's text on focus loss differs from what it held
 * on focus gain; notesText keeps that entry snapshot between the two events.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PayeeFocusListener
implements FocusListener {
  private ChequeFrame owner;

  PayeeFocusListener(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void focusGained(FocusEvent event) {
    this.owner.notesText = this.owner.customField.getText();
  }

  public final void focusLost(FocusEvent event) {
    if (!this.owner.notesText.equals(this.owner.customField.getText())) {
      this.owner.saveAsync(false, false);
    }
  }
}
