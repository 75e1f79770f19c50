/*
 * Opens the audit code edit dialog for a new audit code named from the audit code field, parented
 * to a freshly built audit code list dialog that is not itself shown.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.AuditCode;

final class PayeeAddAction
implements ActionListener {
  private ChequeEditor owner;

  PayeeAddAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    AuditCodeListDialog auditCodeDialog =
      new AuditCodeListDialog(owner, owner.messages);
    AuditCode auditCode = new AuditCode();
    auditCode.setName(owner.auditCodeField.getText());
    AuditCodeDialog auditCodeEditor =
      new AuditCodeDialog(auditCodeDialog, owner,
      owner.messages, auditCode);
    auditCodeEditor.showDialog();
  }
}
