package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AmountAcceptListener
implements ActionListener {
  private ChequeFrame owner;

  AmountAcceptListener(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (!this.owner.notesText.equals(this.owner.amountField.getText())) {
      this.owner.saveAsync(true, true);
    }
    this.owner.notesField.requestFocus();
  }
}
