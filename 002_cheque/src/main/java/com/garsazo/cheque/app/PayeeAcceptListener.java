package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeeAcceptListener
implements ActionListener {
  private ChequeFrame owner;

  PayeeAcceptListener(ChequeFrame owner) {
    this.owner = owner;
  }

  /**
   * Enter saves only if the custom field differs from the snapshot; focus does not move.
   */
  public final void actionPerformed(ActionEvent event) {
    if (!this.owner.notesText.equals(this.owner.customField.getText())) {
      this.owner.saveAsync(false, false);
    }
  }
}
