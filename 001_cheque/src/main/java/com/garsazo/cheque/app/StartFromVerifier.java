/*
 * Input verifier for NumberingDialog's new-start field. Text that parses as a long becomes both
 * the initial and the current number and is echoed into both fields, while an empty field passes
 * without any change. On refusal, shouldYieldFocus selects the field's text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class StartFromVerifier
        extends InputVerifier
{
    @Override
    public final boolean verify(JComponent jcomponent)
    {
        JTextField textfield = (JTextField)jcomponent;
        String s = textfield.getText();
        if (s.length() != 0) {
            try
            {
                // For example, "0042" parses to 42 and is written back as "42", whereas "12a"
                // throws.
                long l = Long.parseLong(textfield.getText());
                this.dialog.newStartField.setText(String.valueOf(l));
                this.dialog.nextField.setText(String.valueOf(l));
                this.dialog.numbering.setInitNumber(l);
                this.dialog.numbering.setCurrNumber(l);
            }
            catch (NumberFormatException e)
            {
                // The field reverts to the stored initial number before returning false, so the
                // text shouldYieldFocus selects is that old value.
                this.dialog.newStartField.setText("" + this.dialog.numbering.getInitNumber());
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent jcomponent)
    {
        boolean flag = super.shouldYieldFocus(jcomponent);
        if (!flag)
        {
            this.dialog.newStartField.setSelectionStart(0);
            this.dialog.newStartField.setSelectionEnd(this.dialog.newStartField.getText().length());
            this.dialog.getToolkit().beep();
        }
        return flag;
    }

    StartFromVerifier(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    private NumberingDialog dialog;
}
