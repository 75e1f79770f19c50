/*
 * Closes the template dialog without keeping changes by disposing it and setting its saved flag to
 * false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener5 implements ActionListener {
    CancelListener5(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
        this.dialog.saved = false;
    }

    private IssueTemplateDialog2 dialog;
}
