package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CHIFormatAction
implements ActionListener {
  private ChequeFrame owner;

  CHIFormatAction(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (this.owner.chineseRadio.isSelected()) {
      this.owner.cheque.setFormat("CHI");
    }
    this.owner.saveAsync(false, false);
  }
}
