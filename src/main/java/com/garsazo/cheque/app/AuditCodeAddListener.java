/*
 * Opens the audit code edit dialog for a new code named with the audit code field's current text.
 * An audit code list dialog is created only to be handed to the edit dialog. This listener neither
 * shows it nor reads any result, so the field is left unchanged here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.report.AuditCode;

final class AuditCodeAddListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  private final JTextField auditCodeField;

  AuditCodeAddListener(IssueTemplateDialog2 dialog,
                       final JTextField auditCodeField) {
    this.dialog = dialog;

    this.auditCodeField = auditCodeField;
  }

  public final void actionPerformed(ActionEvent event) {

    /** @note show the audit code edit dialog */
    AuditCodeListDialog listDialog = new AuditCodeListDialog(dialog.ownerFrame,
        dialog.bundle, true);
    AuditCode rate = new AuditCode();
    rate.setName(auditCodeField.getText());
    AuditCodeDialog editDialog = new AuditCodeDialog(
        listDialog, dialog.ownerFrame, dialog.bundle, rate);
    editDialog.showDialog();
  }
}
