/*
 * Closes the template list dialog when its close button is pressed; disposing it lets the modal
 * setVisible call return.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateDialog1CloseListener implements ActionListener {
    private TemplateDialog1 dialog;

    TemplateDialog1CloseListener(final TemplateDialog1 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
