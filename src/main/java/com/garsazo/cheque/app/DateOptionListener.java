/*
 * Puts the TemplateDialog's shared editing controls into date mode when this option fires. It sets
 * componentType to "date" and fills the four value fields from the template's date values. It also
 * fills the two date-extra fields and the date-extra toggle from the template. All of these are
 * enabled, the other option-specific controls are disabled, and the given panel and label are
 * hidden before the preview is redrawn.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class DateOptionListener implements ActionListener {
    private TemplateDialog form;
    private final JPanel panel;
    private final JLabel label;

    DateOptionListener(TemplateDialog form, JPanel panel, JLabel label) {
        this.form = form;
        this.panel = panel;
        this.label = label;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.form.componentType = "date";
        this.form.firstValueField.setText(this.form.template.getDateFirstValue() + "");
        this.form.secondValueField.setText(this.form.template.getDateSecondValue() + "");
        this.form.thirdValueField.setText(this.form.template.getDateThirdValue() + "");
        this.form.fourthValueField.setText(this.form.template.getDateFourthValue() + "");
        // Only the date option loads the two extra fields, so they show date values rather than
        // whatever an earlier option left in them.
        this.form.dateExtraFirstField.setText(this.form.template.getDateExtraFirstValue() + "");
        this.form.dateExtraSecondField.setText(this.form.template.getDateExtraSecondValue() + "");
        // The toggle's selection follows the template's stored flag, so switching back to date
        // restores the last saved choice.
        this.form.dateExtraToggle.setSelected(this.form.template.isDateExtraSelected());
        this.form.firstValueField.setEnabled(true);
        this.form.secondValueField.setEnabled(true);
        this.form.thirdValueField.setEnabled(true);
        this.form.fourthValueField.setEnabled(true);
        // Unlike the other options, date enables the extra fields and the toggle, letting them be
        // edited alongside the four value fields.
        this.form.dateExtraFirstField.setEnabled(true);
        this.form.dateExtraSecondField.setEnabled(true);
        this.form.dateExtraToggle.setEnabled(true);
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
