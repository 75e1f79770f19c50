package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button of the layout template dialog: validates and stores the template, closing the
 * dialog on success.
 */
final class ShowNewTemplateDialogListener implements ActionListener {

    private TemplateDialog dialog;

    ShowNewTemplateDialogListener(TemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.saveTemplate();
    }
}
