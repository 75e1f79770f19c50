/*
 * Checks the bottom margin entry of a paper settings dialog. The checked field's text is parsed as
 * a double and rewritten into bottomField in ChequeUtils.formatNumber style, and that text then
 * becomes the settings' bottom margin. An unparsable entry is replaced by a formatted zero and
 * verify returns false. shouldYieldFocus then refuses the focus change, selects all of bottomField
 * and beeps so the user can type over it.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class FourthValueVerifier extends InputVerifier {
    private PaperSettingsDialog dialog;

    FourthValueVerifier(PaperSettingsDialog dialog) {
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
                this.dialog.bottomField.setText(s);
            } catch (NumberFormatException e) {
                flag = false;
                this.dialog.bottomField.setText(ChequeUtils.formatNumber(0.0D, ""));
            }
        } else {
            // An empty field is accepted, shows "0" and sets the margin to 0.
            this.dialog.bottomField.setText("0");
        }
        // Parses the reformatted field text, so setBottomMargin receives the value the field now shows.
        this.dialog.settings.setBottomMargin(Long.parseLong(this.dialog.bottomField.getText()));
        return flag;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent c, JComponent old) {
        boolean flag = super.shouldYieldFocus(c, old);
        if (!flag) {
            this.dialog.bottomField.setSelectionStart(0);
            this.dialog.bottomField.setSelectionEnd(this.dialog.bottomField.getText().length());
            this.dialog.getToolkit().beep();
        }
        return flag;
    }
}
