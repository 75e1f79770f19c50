package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenChequeAction
implements ActionListener {
  private ChequeFrame owner;

  OpenChequeAction(ChequeFrame owner) {
    this.owner = owner;
  }

  /**
   * Opens the cheque selection dialog over this frame, passing true and "chq".
   */
  public final void actionPerformed(ActionEvent event) {
    ChequeSelectionDialog dialog = new ChequeSelectionDialog(
        owner, owner.bundle, true, "chq");
    dialog.open();
  }
}
