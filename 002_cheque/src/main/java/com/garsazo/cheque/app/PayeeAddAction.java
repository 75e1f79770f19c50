package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.AuditCode;

final class PayeeAddAction
implements ActionListener {
  private ChequeFrame owner;

  PayeeAddAction(ChequeFrame owner) {
    this.owner = owner;
  }

  /**
   * Opens an editor for a new audit code prefilled with the field text; the list dialog is never
   * shown, only serving as the editor's parent.
   */
  public final void actionPerformed(ActionEvent event) {
    AuditCodeDialog auditCodeDialog =
      new AuditCodeDialog(owner, owner.bundle);
    AuditCode auditCode = new AuditCode();
    auditCode.setName(owner.auditCodeField.getText());
    AuditCodeEditDialog auditCodeEditor =
      new AuditCodeEditDialog(auditCodeDialog, owner,
      owner.bundle, auditCode);
    auditCodeEditor.showAuditCodeDialog();
  }
}
