/*
 * Opens the payee editor for a new Customer whose payee is the parent dialog's current input text.
 * A payee list dialog in "iss" mode is built and passed as the editor's first argument, but it is
 * not shown here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Customer;

final class SubmitIssueListener implements ActionListener {
    SubmitIssueListener(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        PayeeListDialog listDialog = new PayeeListDialog(this.dialog.parent, this.dialog.ownerFrame, this.dialog.bundle, true, "iss");
        Customer customer = new Customer();
        customer.setPayee(this.dialog.parent.inputField.getText());
        (new PayeeEditDialog(listDialog, this.dialog.parent, this.dialog.ownerFrame, this.dialog.bundle, customer)).buildDialog();
    }

    private IssueTemplateDialog2 dialog;
}
