package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close button handler. It disposes the dialog just as Escape does.
 */
final class DialogCloseListener2 implements ActionListener {
    private TemplateDialog dialog;

    DialogCloseListener2(final TemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
