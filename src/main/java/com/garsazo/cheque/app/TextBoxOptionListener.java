/*
 * Switches the TemplateDialog into textBox mode when this option fires. It sets componentType to
 * "textBox", then clears and disables the four value fields along with the date-extra and other
 * option-specific controls. Instead of those fields it shows the given panel and label, then
 * redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class TextBoxOptionListener implements ActionListener {
    private TemplateDialog form;
    private final JPanel panel;
    private final JLabel label;

    TextBoxOptionListener(TemplateDialog form, JPanel panel, JLabel label) {
        this.form = form;
        this.panel = panel;
        this.label = label;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.form.componentType = "textBox";
        // This option has no four stored values, so the fields are emptied rather than keeping the
        // numbers from the previously selected option.
        this.form.firstValueField.setText("");
        this.form.secondValueField.setText("");
        this.form.thirdValueField.setText("");
        this.form.fourthValueField.setText("");
        this.form.firstValueField.setEnabled(false);
        this.form.secondValueField.setEnabled(false);
        this.form.thirdValueField.setEnabled(false);
        this.form.fourthValueField.setEnabled(false);
        this.form.dateExtraFirstField.setEnabled(false);
        this.form.dateExtraSecondField.setEnabled(false);
        this.form.dateExtraToggle.setEnabled(false);
        this.form.nonNegotiableTextField.setEnabled(false);
        this.form.payableOnDateTextField.setEnabled(false);
        this.form.firstPayeeOnlyField.setEnabled(false);
        this.form.notTransferableField.setEnabled(false);
        this.form.reservedControl.setEnabled(false);
        this.form.additionalControl.setEnabled(false);
        // This is the one option here that shows the panel and label; the other options hide them
        // again when selected.
        this.panel.setVisible(true);
        this.label.setVisible(true);
        this.form.refreshPreview();
    }
}
