package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * Couples a check box to a radio button: the button can only be chosen while the box is ticked.
 */
final class CheckBoxToggleListener implements ActionListener {
    private TemplateDialog form;
    private final JCheckBox checkBox;
    private final JRadioButton radioButton;

    CheckBoxToggleListener(TemplateDialog form, JCheckBox checkBox, JRadioButton radioButton) {
        this.form = form;
        this.checkBox = checkBox;
        this.radioButton = radioButton;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (this.checkBox.isSelected()) {
            this.radioButton.setEnabled(true);
        } else {
            // clearing the box disables the option and zeroes its values
            this.radioButton.setEnabled(false);
            // The zeros go straight into the template, so ticking the box again does not bring the
            // old values back.
            this.form.template.setOptionalFirstValue(0);
            this.form.template.setOptionalThirdValue(0);
            this.form.template.setOptionalFourthValue(0);
            this.form.template.setOptionalSecondValue(0);
        }

        // Runs on both ticking and clearing.
        this.form.refreshPreview();
    }
}
