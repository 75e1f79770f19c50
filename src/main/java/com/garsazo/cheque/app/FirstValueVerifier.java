/*
 * Input verifier for the width entry of a paper settings dialog. verify parses the checked field's
 * text as a double, writes it back into widthField through ChequeUtils.formatNumber, and stores
 * the field's new text in the settings as the paper width. Text that Double.parseDouble rejects
 * resets the field to a formatted zero and makes verify return false. On failure, shouldYieldFocus
 * keeps the focus, selects the whole field and beeps.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class FirstValueVerifier extends InputVerifier {
    private PaperSettingsDialog dialog;

    FirstValueVerifier(PaperSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean verify(JComponent c) {
        JTextField field = (JTextField) c;
        boolean flag = true;
        String text = field.getText();
        if (text.length() != 0) {
            try {
                double d = Double.parseDouble(field.getText());
                String s = ChequeUtils.formatNumber(d, "");
                this.dialog.widthField.setText(s);
            } catch (NumberFormatException e) {
                flag = false;
                this.dialog.widthField.setText(ChequeUtils.formatNumber(0.0D, ""));
            }
        } else {
            // Empty text counts as valid and is stored as 0.
            this.dialog.widthField.setText("0");
        }
        // Parses the reformatted field text, so setPaperWidth receives the value the field now shows.
        this.dialog.settings.setPaperWidth(Long.parseLong(this.dialog.widthField.getText()));
        return flag;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent c, JComponent old) {
        boolean flag = super.shouldYieldFocus(c, old);
        if (!flag) {
            this.dialog.widthField.setSelectionStart(0);
            this.dialog.widthField.setSelectionEnd(this.dialog.widthField.getText().length());
            this.dialog.getToolkit().beep();
        }
        return flag;
    }
}
