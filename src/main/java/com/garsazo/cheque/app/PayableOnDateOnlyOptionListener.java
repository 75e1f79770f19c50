/*
 * Handles choosing the payable-on-date-only option. It sets the dialog's currentComponent to
 * "payable_on_date_only", loads that mark's top, left, height and width from the template into the
 * position fields as text, and enables only the inputs this mark uses. All flags are set on every
 * call, so earlier selections leave no trace in which controls are editable.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects the payable-on-date-only mark for editing and loads its position into the four fields.
 */
final class PayableOnDateOnlyOptionListener implements ActionListener {
    private TemplateDialog2 form;

    PayableOnDateOnlyOptionListener(final TemplateDialog2 form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.form.currentComponent = "payable_on_date_only";
        // bottomField receives the top value from the template, in the same pairing the other mark
        // listeners use.
        this.form.bottomField.setText(String.valueOf(this.form.template.getPayableOnDateOnlyTop()));
        this.form.leftField.setText(String.valueOf(this.form.template.getPayableOnDateOnlyLeft()));
        this.form.heightField.setText(String.valueOf(this.form.template.getPayableOnDateOnlyHeight()));
        this.form.widthField.setText(String.valueOf(this.form.template.getPayableOnDateOnlyWidth()));
        this.form.bottomField.setEnabled(true);
        this.form.leftField.setEnabled(true);
        this.form.heightField.setEnabled(true);
        this.form.widthField.setEnabled(true);
        // The pad fields, distributed box and component name and default fields are not used by
        // this mark and are disabled.
        this.form.pad1Field.setEnabled(false);
        this.form.pad2Field.setEnabled(false);
        this.form.distributedBox.setEnabled(false);
        this.form.firstTextField.setEnabled(false);
        // secondTextField is the only text field enabled for payable-on-date-only; the other three
        // belong to the other marks.
        this.form.secondTextField.setEnabled(true);
        this.form.thirdTextField.setEnabled(false);
        this.form.fourthTextField.setEnabled(false);
        this.form.componentNameField.setEnabled(false);
        this.form.componentDefaultField.setEnabled(false);
    }
}
