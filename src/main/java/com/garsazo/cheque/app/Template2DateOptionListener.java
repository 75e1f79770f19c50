/*
 * Makes the date the component being edited in the template editor. The date's position, size,
 * both paddings and its distributed setting are loaded from the template into the form. The
 * geometry fields and the distributed box become editable, the four text fields and the custom
 * component fields are disabled, and the padding fields stay editable only when the date is not
 * distributed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Template2DateOptionListener implements ActionListener {
    private TemplateDialog2 form;

    Template2DateOptionListener(final TemplateDialog2 form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Other listeners of the dialog, such as the bottom decrement, compare this value to
        // decide which component to change.
        this.form.currentComponent = "date";
        this.form.bottomField.setText(String.valueOf(this.form.template.getDateTop()));
        this.form.leftField.setText(String.valueOf(this.form.template.getDateLeft()));
        this.form.heightField.setText(String.valueOf(this.form.template.getDateHeight()));
        this.form.widthField.setText(String.valueOf(this.form.template.getDateWidth()));
        this.form.pad1Field.setText(String.valueOf(this.form.template.getPad1()));
        this.form.pad2Field.setText(String.valueOf(this.form.template.getPad2()));
        this.form.distributedBox.setSelected(this.form.template.isDateDistributed());
        this.form.bottomField.setEnabled(true);
        this.form.leftField.setEnabled(true);
        this.form.heightField.setEnabled(true);
        this.form.widthField.setEnabled(true);
        this.form.pad1Field.setEnabled(true);
        this.form.pad2Field.setEnabled(true);
        this.form.distributedBox.setEnabled(true);
        // Both padding fields are enabled a few lines up and then disabled here, so the final
        // state follows the stored distributed flag. For example, a template with distribution on
        // shows its padding values but does not let the user edit them.
        if (this.form.template.isDateDistributed()) {
            this.form.pad1Field.setEnabled(false);
            this.form.pad2Field.setEnabled(false);
        }
        this.form.firstTextField.setEnabled(false);
        this.form.secondTextField.setEnabled(false);
        this.form.thirdTextField.setEnabled(false);
        this.form.fourthTextField.setEnabled(false);
        this.form.componentNameField.setEnabled(false);
        this.form.componentDefaultField.setEnabled(false);
    }
}
