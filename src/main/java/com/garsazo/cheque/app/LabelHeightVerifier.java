/*
 * Checks the label height field of a PaperSettingsDialog on focus loss and copies the normalised
 * number into the dialog's settings.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;

final class LabelHeightVerifier extends InputVerifier {

	private PaperSettingsDialog dialog;
	
	LabelHeightVerifier(PaperSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
    /**
     * Normalises the text and stores it as labelHeight. A blank entry becomes 0, which validateAndSave
     * later rejects. Text that does not parse becomes a formatted zero and fails verification.
     */
    public final boolean verify(JComponent input) {
        boolean verified = true;
        // Assumes a text field; buildUi installs this verifier on labelHeightField, which is also
        // the field rewritten below.
        JTextField tField = (JTextField) input;
        if (tField.getText().length() != 0) {
            try {
                double val = Double.parseDouble(tField.getText());
                dialog.labelHeightField.setText(ChequeUtils.formatNumber(val, ""));
            }
            catch (NumberFormatException nfe) {
            	dialog.labelHeightField.setText(ChequeUtils.formatNumber(0.0, ""));
                verified = false;
            }
        }
        else
        	dialog.labelHeightField.setText("0");
        
        // The value is stored even when parsing failed; for a blank field this records 0, so Save
        // then shows the not-zero message instead of closing.
        dialog.settings.setLabelHeight(Long.parseLong(dialog.labelHeightField.getText()));
        return verified;
    }
    
    public final boolean shouldYieldFocus(JComponent input, JComponent next) {
        // A false result keeps focus here and selects the whole text with a beep, so the user can
        // type over it.
        boolean focus = super.shouldYieldFocus(input, next);

        if (!focus) {
        	dialog.labelHeightField.setSelectionStart(0);
        	dialog.labelHeightField.setSelectionEnd(dialog.labelHeightField.getText().length());
        	dialog.getToolkit().beep();
        }
        
        return focus;
    }
}
