/*
 * Puts the TemplateDialog's shared editing controls into amount mode when this option fires. It
 * sets componentType to "amount", loads the template's four amount values into the four value
 * fields and enables them, and disables the remaining option-specific controls. It then hides the
 * given panel and label and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class AmountOptionListener implements ActionListener {
    private TemplateDialog form;
    private final JPanel panel;
    private final JLabel label;

    AmountOptionListener(TemplateDialog form, JPanel panel, JLabel label) {
        this.form = form;
        this.panel = panel;
        this.label = label;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.form.componentType = "amount";
        // Adding "" turns each getter's result into field text, so a stored 12 shows as "12".
        this.form.firstValueField.setText(this.form.template.getAmountFirstValue() + "");
        this.form.secondValueField.setText(this.form.template.getAmountSecondValue() + "");
        this.form.thirdValueField.setText(this.form.template.getAmountThirdValue() + "");
        this.form.fourthValueField.setText(this.form.template.getAmountFourthValue() + "");
        this.form.firstValueField.setEnabled(true);
        this.form.secondValueField.setEnabled(true);
        this.form.thirdValueField.setEnabled(true);
        this.form.fourthValueField.setEnabled(true);
        // Controls that other options turn on, such as the date extras, are locked so they cannot
        // be edited while amount is selected.
        this.form.dateExtraFirstField.setEnabled(false);
        this.form.dateExtraSecondField.setEnabled(false);
        this.form.dateExtraToggle.setEnabled(false);
        this.form.nonNegotiableTextField.setEnabled(false);
        this.form.payableOnDateTextField.setEnabled(false);
        this.form.firstPayeeOnlyField.setEnabled(false);
        this.form.notTransferableField.setEnabled(false);
        this.form.reservedControl.setEnabled(false);
        this.form.additionalControl.setEnabled(false);
        this.panel.setVisible(false);
        this.label.setVisible(false);
        this.form.refreshPreview();
    }
}
