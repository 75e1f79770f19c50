/*
 * Checks the label width field of a PaperSettingsDialog when it loses focus and copies the
 * normalised number into the dialog's settings.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;

final class LabelWidthVerifier extends InputVerifier {

	private PaperSettingsDialog dialog;
	
	LabelWidthVerifier(PaperSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
    /**
     * Normalises the text and stores it as labelWidth. A blank entry becomes 0, which validateAndSave
     * later rejects. Text that does not parse becomes a formatted zero and fails verification.
     */
    public final boolean verify(JComponent input) {
        boolean verified = true;
        // Assumes a text field; buildUi sets this verifier on labelWidthField, the same field
        // rewritten below.
        JTextField tField = (JTextField) input;
        if (tField.getText().length() != 0) {
            try {
                double val = Double.parseDouble(tField.getText());
                dialog.labelWidthField.setText(ChequeUtils.formatNumber(val, ""));
            }
            catch (NumberFormatException nfe) {
            	dialog.labelWidthField.setText(ChequeUtils.formatNumber(0.0, ""));
                verified = false;
            }
        }
        else
        	dialog.labelWidthField.setText("0");
        
        // Stored whatever the parse outcome, so settings reflect the field text even while focus
        // is being held back.
        dialog.settings.setLabelWidth(Long.parseLong(dialog.labelWidthField.getText()));
        return verified;
    }
    
    public final boolean shouldYieldFocus(JComponent input, JComponent next) {
        // When verify returns false the superclass refuses the focus change; the field's text is
        // then selected and a beep sounds.
        boolean focus = super.shouldYieldFocus(input, next);

        if (!focus) {
        	dialog.labelWidthField.setSelectionStart(0);
        	dialog.labelWidthField.setSelectionEnd(dialog.labelWidthField.getText().length());
        	dialog.getToolkit().beep();
        }
        
        return focus;
    }
}
