/*
 * Builds a payee list dialog on the editor with the "chq" argument; showing it and any result
 * handling are left to buildDialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenChequeAction
implements ActionListener {
  private ChequeEditor owner;

  OpenChequeAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    PayeeListDialog dialog = new PayeeListDialog(
        owner, owner.messages, true, "chq");
    dialog.buildDialog();
  }
}
