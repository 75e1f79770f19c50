/*
 * Works like CancelListener5 but as an AbstractAction: it disposes the template dialog and marks
 * it not saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction2 extends AbstractAction {
    CloseAction2(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
        this.dialog.saved = false;
    }

    private IssueTemplateDialog2 dialog;
}
