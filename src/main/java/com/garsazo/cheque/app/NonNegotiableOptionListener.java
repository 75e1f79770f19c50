/*
 * Handles choosing the non-negotiable option on the template form. It marks non_negotiable as the
 * current component and copies that component's stored position and size from the form's template
 * into the four position fields. It then sets which inputs can be edited, reading and writing the
 * form's fields directly.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NonNegotiableOptionListener implements ActionListener {
    private TemplateDialog2 form;

    NonNegotiableOptionListener(final TemplateDialog2 form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.form.currentComponent = "non_negotiable";
        // The field named bottom receives the template's top value for this component.
        this.form.bottomField.setText(String.valueOf(this.form.template.getNonNegotiableTop()));
        this.form.leftField.setText(String.valueOf(this.form.template.getNonNegotiableLeft()));
        this.form.heightField.setText(String.valueOf(this.form.template.getNonNegotiableHeight()));
        this.form.widthField.setText(String.valueOf(this.form.template.getNonNegotiableWidth()));
        this.form.bottomField.setEnabled(true);
        this.form.leftField.setEnabled(true);
        this.form.heightField.setEnabled(true);
        this.form.widthField.setEnabled(true);
        // Padding, distribution and the name and default fields are disabled, leaving position,
        // size and the first text field editable.
        this.form.pad1Field.setEnabled(false);
        this.form.pad2Field.setEnabled(false);
        this.form.distributedBox.setEnabled(false);
        this.form.firstTextField.setEnabled(true);
        this.form.secondTextField.setEnabled(false);
        this.form.thirdTextField.setEnabled(false);
        this.form.fourthTextField.setEnabled(false);
        this.form.componentNameField.setEnabled(false);
        this.form.componentDefaultField.setEnabled(false);
    }
}
