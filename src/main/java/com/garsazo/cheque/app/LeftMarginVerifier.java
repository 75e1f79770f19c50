package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;

final class LeftMarginVerifier extends InputVerifier {
	
	private PaperSettingsDialog dialog;
	
	LeftMarginVerifier(PaperSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
    /**
     * Normalises the text through formatNumber and stores it as leftMargin. A blank entry becomes 0;
     * text that does not parse becomes a formatted zero and fails verification. The value is
     * stored even when verification fails.
     */
    public final boolean verify(JComponent input) {
        boolean verified = true;
        JTextField tField = (JTextField) input;
        if (tField.getText().length() != 0) {
            try {
                double val = Double.parseDouble(tField.getText());
                dialog.leftField.setText(ChequeUtils.formatNumber(val, ""));
            }
            catch (NumberFormatException nfe) {
            	dialog.leftField.setText(ChequeUtils.formatNumber(0.0, ""));
                verified = false;
            }
        }
        else
        	dialog.leftField.setText("0");
        
        dialog.settings.setLeftMargin(Long.parseLong(dialog.leftField.getText()));
        return verified;
    }
    
    /**
     * On a failed value, focus stays here with the whole text selected, and the dialog beeps.
     */
    public final boolean shouldYieldFocus(JComponent input, JComponent next) {
        boolean focus = super.shouldYieldFocus(input, next);

        if (!focus) {
        	dialog.leftField.setSelectionStart(0);
        	dialog.leftField.setSelectionEnd(dialog.leftField.getText().length());
        	dialog.getToolkit().beep();
        }
        
        return focus;
    }
}
