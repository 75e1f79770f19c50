package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeePickAction
implements ActionListener {
  private ChequeFrame owner;

  PayeePickAction(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    AuditCodeDialog auditCodeDialog =
      new AuditCodeDialog(owner, owner.bundle, true);
    auditCodeDialog.showAuditCodes();
    // Only an accepted dialog writes a code, and only the first selected one.
    if (auditCodeDialog.isAccepted()) {
      owner.auditCodeField.setText(
        auditCodeDialog.getFirstCode().getCode());
    }
  }
}
