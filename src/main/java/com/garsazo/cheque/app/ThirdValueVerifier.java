/*
 * Verifier for the top margin entry of a paper settings dialog. The checked field's text is parsed
 * as a double, written back into topField through ChequeUtils.formatNumber, and that shown text is
 * stored as the settings' top margin. A parse failure puts a formatted zero in topField and
 * returns false. shouldYieldFocus then keeps the focus, highlights the entire field and beeps.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class ThirdValueVerifier extends InputVerifier {
    private PaperSettingsDialog dialog;

    ThirdValueVerifier(PaperSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean verify(JComponent c) {
        JTextField field = (JTextField) c;
        boolean valid = true;
        String text = field.getText();
        if (text.length() != 0) {
            try {
                double value = Double.parseDouble(field.getText());
                String formatted = ChequeUtils.formatNumber(value, "");
                this.dialog.topField.setText(formatted);
            } catch (NumberFormatException e) {
                valid = false;
                this.dialog.topField.setText(ChequeUtils.formatNumber(0.0D, ""));
            }
        } else {
            // Leaving the field empty passes verification, writes "0" and sets the top margin to
            // 0.
            this.dialog.topField.setText("0");
        }
        // Parses the reformatted field text, so setTopMargin receives the value the field now shows.
        this.dialog.settings.setTopMargin(Long.parseLong(this.dialog.topField.getText()));
        return valid;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent c, JComponent old) {
        boolean yieldFocus = super.shouldYieldFocus(c, old);
        if (!yieldFocus) {
            this.dialog.topField.setSelectionStart(0);
            this.dialog.topField.setSelectionEnd(this.dialog.topField.getText().length());
            this.dialog.getToolkit().beep();
        }
        return yieldFocus;
    }
}
