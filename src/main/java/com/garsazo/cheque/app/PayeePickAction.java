/*
 * Lets the user choose from an audit code list dialog and, only when that dialog is confirmed,
 * puts the chosen code into the audit code field; cancelling leaves the field unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeePickAction
implements ActionListener {
  private ChequeEditor owner;

  PayeePickAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    AuditCodeListDialog auditCodeDialog =
      new AuditCodeListDialog(owner, owner.messages, true);
    auditCodeDialog.showDialog();
    if (auditCodeDialog.isConfirmed()) {
      owner.auditCodeField.setText(
        auditCodeDialog.getSelectedAuditCode().getCode());
    }
  }
}
