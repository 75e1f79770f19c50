/*
 * Bound to Escape in the template list dialog's root pane; it disposes the dialog, just as the
 * close button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TemplateDialog1EscapeAction extends AbstractAction {
    private TemplateDialog1 dialog;

    TemplateDialog1EscapeAction(final TemplateDialog1 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
