package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ENGFormatAction
implements ActionListener {
  private ChequeFrame owner;

  ENGFormatAction(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (this.owner.englishRadio.isSelected()) {
      this.owner.cheque.setFormat("ENG");
    }
    this.owner.saveAsync(false, false);
  }
}
