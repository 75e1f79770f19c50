/*
 * Puts the third text box under edit: "text3" becomes the current element, its top, left, height
 * and width are copied into the shared geometry fields, and only those fields remain enabled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Text3ModeAction
implements ActionListener {
    private TemplateDialog2 panel;

    Text3ModeAction(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Every mode action writes this one shared field, and the last one run decides its value.
        this.panel.currentComponent = "text3";
        // Previous contents of the four fields are discarded and replaced with this box's values.
        this.panel.bottomField.setText("" + this.panel.template.getText3Top());
        this.panel.leftField.setText("" + this.panel.template.getText3Left());
        this.panel.heightField.setText("" + this.panel.template.getText3Height());
        this.panel.widthField.setText("" + this.panel.template.getText3Width());
        this.panel.bottomField.setEnabled(true);
        this.panel.leftField.setEnabled(true);
        this.panel.heightField.setEnabled(true);
        this.panel.widthField.setEnabled(true);
        // Padding, distribution, the four text fields and the component inputs are all turned off.
        this.panel.pad1Field.setEnabled(false);
        this.panel.pad2Field.setEnabled(false);
        this.panel.distributedBox.setEnabled(false);
        this.panel.firstTextField.setEnabled(false);
        this.panel.secondTextField.setEnabled(false);
        this.panel.thirdTextField.setEnabled(false);
        this.panel.fourthTextField.setEnabled(false);
        this.panel.componentNameField.setEnabled(false);
        this.panel.componentDefaultField.setEnabled(false);
    }
}
