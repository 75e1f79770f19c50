/*
 * Stores the trimmed non-negotiable text in the template and redraws the preview when the field
 * fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstFieldSubmitListener implements ActionListener {
    private TemplateDialog form;

    FirstFieldSubmitListener(TemplateDialog form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Trimming drops outer spaces, so "  abc " is saved as "abc".
        this.form.template.setNonNegotiableText(this.form.nonNegotiableTextField.getText().trim());
        this.form.refreshPreview();
    }
}
