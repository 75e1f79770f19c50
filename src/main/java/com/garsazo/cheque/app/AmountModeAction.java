/*
 * Switches the template editor into amount-editing mode when its control fires. It records
 * "amount" as the selected element, copies the amount box's stored position and size into the four
 * shared geometry fields, and leaves only those fields editable.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AmountModeAction
implements ActionListener {
    private TemplateDialog2 panel;

    AmountModeAction(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Every mode action writes this same field on the shared dialog, so it holds the last mode
        // chosen.
        this.panel.currentComponent = "amount";
        // The top value goes into bottomField, and "" + turns each getter result into text.
        this.panel.bottomField.setText("" + this.panel.template.getAmountTop());
        this.panel.leftField.setText("" + this.panel.template.getAmountLeft());
        this.panel.heightField.setText("" + this.panel.template.getAmountHeight());
        this.panel.widthField.setText("" + this.panel.template.getAmountWidth());
        this.panel.bottomField.setEnabled(true);
        this.panel.leftField.setEnabled(true);
        this.panel.heightField.setEnabled(true);
        this.panel.widthField.setEnabled(true);
        // Padding, distribution, text and component inputs are disabled because they play no part
        // in amount mode.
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
