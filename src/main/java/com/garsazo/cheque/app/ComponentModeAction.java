/*
 * Switches the template editor to the custom component. It records "component" as current, reads
 * geometry from the object returned by template.getComponent() into the four shared fields, and
 * enables those fields together with the component name and default fields.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComponentModeAction
implements ActionListener {
    private TemplateDialog2 panel;

    ComponentModeAction(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        this.panel.currentComponent = "component";
        // As in the other mode actions, the top value fills bottomField.
        this.panel.bottomField.setText("" + this.panel.template.getComponent().getTop());
        this.panel.leftField.setText("" + this.panel.template.getComponent().getLeft());
        this.panel.heightField.setText("" + this.panel.template.getComponent().getHeight());
        this.panel.widthField.setText("" + this.panel.template.getComponent().getWidth());
        this.panel.bottomField.setEnabled(true);
        this.panel.leftField.setEnabled(true);
        this.panel.heightField.setEnabled(true);
        this.panel.widthField.setEnabled(true);
        this.panel.pad1Field.setEnabled(false);
        this.panel.pad2Field.setEnabled(false);
        this.panel.distributedBox.setEnabled(false);
        this.panel.firstTextField.setEnabled(false);
        this.panel.secondTextField.setEnabled(false);
        this.panel.thirdTextField.setEnabled(false);
        this.panel.fourthTextField.setEnabled(false);
        // Unlike the amount, bearer, issue, payee and text modes, this one enables the name and
        // default fields, whose document listeners write into the same component object.
        this.panel.componentNameField.setEnabled(true);
        this.panel.componentDefaultField.setEnabled(true);
    }
}
