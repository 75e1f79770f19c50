/*
 * Checks the column count field of a PaperSettingsDialog when it loses focus and writes the
 * normalised value into the dialog's settings.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;

final class ColumnCountVerifier extends InputVerifier {

	private PaperSettingsDialog dialog;
	
	ColumnCountVerifier(PaperSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
    /**
     * Normalises the text and stores it as columnCount. A blank entry becomes 1, not 0, which
     * validateAndSave would reject. Text that does not parse becomes a formatted zero and fails
     * verification.
     */
    public final boolean verify(JComponent input) {
        boolean verified = true;
        // The cast relies on the verifier being installed on a text field; buildUi sets it on
        // columnField, the same field this method rewrites.
        JTextField tField = (JTextField) input;
        if (tField.getText().length() != 0) {
            try {
                double val = Double.parseDouble(tField.getText());
                dialog.columnField.setText(ChequeUtils.formatNumber(val, ""));
            }
            catch (NumberFormatException nfe) {
            	dialog.columnField.setText(ChequeUtils.formatNumber(0.0, ""));
                verified = false;
            }
        }
        else
        	dialog.columnField.setText("1");
        
        // Runs even after a failed parse, so settings track whatever the field now shows; for a
        // blank field this stores 1.
        dialog.settings.setColumnCount(Long.parseLong(dialog.columnField.getText()));
        return verified;
    }
    
    public final boolean shouldYieldFocus(JComponent input, JComponent next) {
        // The superclass asks verify; when it fails, focus stays, the text is fully selected for
        // retyping and a beep sounds.
        boolean focus = super.shouldYieldFocus(input, next);

        if (!focus) {
        	dialog.columnField.setSelectionStart(0);
        	dialog.columnField.setSelectionEnd(dialog.columnField.getText().length());
        	dialog.getToolkit().beep();
        }
        
        return focus;
    }
}
