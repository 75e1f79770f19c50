/*
 * Saves the template through the dialog, then sets saved to true, the same flag the cancel and
 * close actions set to false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenListener implements ActionListener {
    OpenListener(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.save();
        this.dialog.saved = true;
    }

    private IssueTemplateDialog2 dialog;
}
