/*
 * Handles choosing the first-payee-only option. It stores the key "first_payee_only" in the
 * dialog's currentComponent, copies that mark's four stored position values from the dialog's
 * template into the position fields, and sets which inputs can be edited. Every enable flag is set
 * explicitly, so the result does not depend on which mark was selected before.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects the first-payee-only mark for editing and loads its position into the four fields.
 */
final class FirstPayeeOnlyOptionListener implements ActionListener {
    private TemplateDialog2 form;

    FirstPayeeOnlyOptionListener(final TemplateDialog2 form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.form.currentComponent = "first_payee_only";
        // The template's top value is shown in bottomField, and each number is turned into text
        // with String.valueOf.
        this.form.bottomField.setText(String.valueOf(this.form.template.getFirstPayeeOnlyTop()));
        this.form.leftField.setText(String.valueOf(this.form.template.getFirstPayeeOnlyLeft()));
        this.form.heightField.setText(String.valueOf(this.form.template.getFirstPayeeOnlyHeight()));
        this.form.widthField.setText(String.valueOf(this.form.template.getFirstPayeeOnlyWidth()));
        this.form.bottomField.setEnabled(true);
        this.form.leftField.setEnabled(true);
        this.form.heightField.setEnabled(true);
        this.form.widthField.setEnabled(true);
        // The padding fields, the distributed box and the component name and default fields are
        // turned off for this mark.
        this.form.pad1Field.setEnabled(false);
        this.form.pad2Field.setEnabled(false);
        this.form.distributedBox.setEnabled(false);
        this.form.firstTextField.setEnabled(false);
        this.form.secondTextField.setEnabled(false);
        // thirdTextField is the only text field enabled for first-payee-only; the other three
        // belong to the other marks.
        this.form.thirdTextField.setEnabled(true);
        this.form.fourthTextField.setEnabled(false);
        this.form.componentNameField.setEnabled(false);
        this.form.componentDefaultField.setEnabled(false);
    }
}
