/*
 * Makes the crossed marking the component being edited in the template editor. Its stored position
 * and size values go into the four geometry fields, which are enabled for editing. The padding
 * fields, the distributed box, the four text fields and the custom component's name and default
 * fields are disabled while the crossed marking is the current component.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Template2CrossedOptionListener implements ActionListener {
    private TemplateDialog2 form;

    Template2CrossedOptionListener(final TemplateDialog2 form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Other listeners of the dialog, such as the one that lowers the bottom value, choose what
        // to change by comparing this string.
        this.form.currentComponent = "crossed";
        this.form.bottomField.setText(String.valueOf(this.form.template.getCrossedTop()));
        this.form.leftField.setText(String.valueOf(this.form.template.getCrossedLeft()));
        this.form.heightField.setText(String.valueOf(this.form.template.getCrossedHeight()));
        this.form.widthField.setText(String.valueOf(this.form.template.getCrossedWidth()));
        this.form.bottomField.setEnabled(true);
        this.form.leftField.setEnabled(true);
        this.form.heightField.setEnabled(true);
        this.form.widthField.setEnabled(true);
        this.form.pad1Field.setEnabled(false);
        this.form.pad2Field.setEnabled(false);
        this.form.distributedBox.setEnabled(false);
        this.form.firstTextField.setEnabled(false);
        this.form.secondTextField.setEnabled(false);
        this.form.thirdTextField.setEnabled(false);
        this.form.fourthTextField.setEnabled(false);
        this.form.componentNameField.setEnabled(false);
        this.form.componentDefaultField.setEnabled(false);
    }
}
