package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel button and Escape key of the layout template dialog: closes it without saving.
 */
final class CancelDialogListener3 extends AbstractAction {

    private TemplateDialog dialog;

    CancelDialogListener3(TemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.dispose();
    }
}
