package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SCHIFormatAction
implements ActionListener {
  private ChequeFrame owner;

  SCHIFormatAction(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (this.owner.simplifiedChineseRadio.isSelected()) {
      this.owner.cheque.setFormat("SCHI");
    }
    this.owner.saveAsync(false, false);
  }
}
