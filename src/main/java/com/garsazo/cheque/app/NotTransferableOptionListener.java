/*
 * Handles choosing the not-transferable option. It records "not_transferable" in the dialog's
 * currentComponent, fills the four position fields from that mark's values in the template, and
 * then enables or disables each input. Because every flag is assigned, switching here from any
 * other mark leaves the same editable set.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects the not-transferable mark for editing and loads its position into the four fields.
 */
final class NotTransferableOptionListener implements ActionListener {
    /**
     * The dialog whose fields and template this listener reads and writes directly. Only the
     * constructor assigns it.
     */
    private TemplateDialog2 form;

    NotTransferableOptionListener(final TemplateDialog2 form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.form.currentComponent = "not_transferable";
        // The top position is written into bottomField, and the left, height and width positions
        // go to the fields of matching name.
        this.form.bottomField.setText(String.valueOf(this.form.template.getNotTransferableTop()));
        this.form.leftField.setText(String.valueOf(this.form.template.getNotTransferableLeft()));
        this.form.heightField.setText(String.valueOf(this.form.template.getNotTransferableHeight()));
        this.form.widthField.setText(String.valueOf(this.form.template.getNotTransferableWidth()));
        this.form.bottomField.setEnabled(true);
        this.form.leftField.setEnabled(true);
        this.form.heightField.setEnabled(true);
        this.form.widthField.setEnabled(true);
        // This mark has no padding, distribution or component name and default, so those inputs
        // are disabled.
        this.form.pad1Field.setEnabled(false);
        this.form.pad2Field.setEnabled(false);
        this.form.distributedBox.setEnabled(false);
        this.form.firstTextField.setEnabled(false);
        this.form.secondTextField.setEnabled(false);
        this.form.thirdTextField.setEnabled(false);
        // fourthTextField is the only text field enabled for not-transferable; the first three
        // belong to the other marks.
        this.form.fourthTextField.setEnabled(true);
        this.form.componentNameField.setEnabled(false);
        this.form.componentDefaultField.setEnabled(false);
    }
}
