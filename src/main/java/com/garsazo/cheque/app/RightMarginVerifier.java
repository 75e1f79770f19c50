package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;

final class RightMarginVerifier extends InputVerifier {

	private PaperSettingsDialog dialog;
	
	RightMarginVerifier(PaperSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
    /**
     * Normalises the text through formatNumber and stores it as rightMargin. A blank entry becomes 0;
     * text that does not parse becomes a formatted zero and fails verification. The value is
     * stored even on failure.
     */
    public final boolean verify(JComponent input) {
        boolean verified = true;
        JTextField tField = (JTextField) input;
        if (tField.getText().length() != 0) {
            try {
                double val = Double.parseDouble(tField.getText());
                dialog.rightField.setText(ChequeUtils.formatNumber(val, ""));
            }
            catch (NumberFormatException nfe) {
            	dialog.rightField.setText(ChequeUtils.formatNumber(0.0, ""));
                verified = false;
            }
        }
        else
        	dialog.rightField.setText("0");
        
        dialog.settings.setRightMargin(Long.parseLong(dialog.rightField.getText()));
        return verified;
    }

    /**
     * On a failed value, focus stays here with the whole text selected, and the dialog beeps.
     */
    public final boolean shouldYieldFocus(JComponent input, JComponent next) {
        boolean focus = super.shouldYieldFocus(input, next);

        if (!focus) {
        	dialog.rightField.setSelectionStart(0);
        	dialog.rightField.setSelectionEnd(dialog.rightField.getText().length());
        	dialog.getToolkit().beep();
        }
        
        return focus;
    }

}
