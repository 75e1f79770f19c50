package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape key action bound in TemplateDialog. Disposing the dialog ends its modal setVisible call.
 */
final class DialogEscapeAction2 extends AbstractAction {
    private TemplateDialog dialog;

    DialogEscapeAction2(final TemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
