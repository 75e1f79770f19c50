/*
 * Builds a payee list dialog in "iss" mode over the parent issue dialog, using the shared owner
 * frame and bundle and passing the flag true.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenIssueListener implements ActionListener {
    OpenIssueListener(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        (new PayeeListDialog(this.dialog.parent, this.dialog.ownerFrame, this.dialog.bundle, true, "iss")).buildDialog();
    }

    private IssueTemplateDialog2 dialog;
}
