/*
 * Stores the trimmed payable-on-date text in the template and redraws the preview when the field
 * fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondFieldSubmitListener implements ActionListener {
    private TemplateDialog form;

    SecondFieldSubmitListener(TemplateDialog form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Trimming removes outer spaces, so " xyz  " is saved as "xyz".
        this.form.template.setPayableOnDateText(this.form.payableOnDateTextField.getText().trim());
        this.form.refreshPreview();
    }
}
