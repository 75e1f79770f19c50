package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Test print button of the layout template dialog: prints the sample cheque with the template as
 * it is being edited.
 */
final class OpenTemplateListener implements ActionListener {

    private TemplateDialog dialog;

    OpenTemplateListener(TemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.sampleCheque.print(dialog.template);
    }
}
