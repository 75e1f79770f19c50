package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.report.AuditCode;

/**
 * Opens the audit code editor for a new AuditCode whose name is the field's current text; a freshly
 * built list dialog is passed as its first argument.
 */
final class SubmitTextListener implements ActionListener {
    SubmitTextListener(IssueTemplateDialog2 dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        IssueTemplateDialog parentDialog = this.dialog.parent;
        AuditCodeListDialog listDialog = new AuditCodeListDialog(this.dialog.ownerFrame, this.dialog.bundle, true);
        AuditCode auditCode = new AuditCode();
        auditCode.setName(this.textField.getText());
        parentDialog = this.dialog.parent;
        (new AuditCodeDialog(listDialog, this.dialog.ownerFrame, this.dialog.bundle, auditCode)).show();
    }

    private IssueTemplateDialog2 dialog;
    private final JTextField textField;
}
