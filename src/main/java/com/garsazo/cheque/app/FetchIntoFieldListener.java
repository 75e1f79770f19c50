/*
 * Opens an audit code list dialog, built with the flag true. If the user confirms, the selected
 * code's name is written into the given text field. Cancelling leaves the field unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class FetchIntoFieldListener implements ActionListener {
    FetchIntoFieldListener(IssueTemplateDialog2 dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        IssueTemplateDialog parentDialog = this.dialog.parent;
        AuditCodeListDialog listDialog;
        listDialog = new AuditCodeListDialog(this.dialog.ownerFrame, this.dialog.bundle, true);
        listDialog.showDialog();
        // getSelectedAuditCode is read only after a confirmation, never after a cancel.
        if (listDialog.isConfirmed()) {
            this.textField.setText(listDialog.getSelectedAuditCode().getName());
        }

    }

    private IssueTemplateDialog2 dialog;
    private final JTextField textField;
}
