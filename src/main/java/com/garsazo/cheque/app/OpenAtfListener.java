/*
 * Opens a schedule log dialog for this template's id, using the dialog's owner frame and text
 * bundle, and displays it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenAtfListener implements ActionListener {
    OpenAtfListener(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        (new ScheduleLogDialog(this.dialog.ownerFrame, this.dialog.bundle, this.dialog.template.getId())).display();
    }

    private IssueTemplateDialog2 dialog;
}
