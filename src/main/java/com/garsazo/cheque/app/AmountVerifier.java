/*
 * Checks the deposit amount when the user tries to leave the field: text that parses as a number
 * is stored in the dialog's amount, anything else empties the field and keeps focus there with a
 * beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;

final class AmountVerifier extends InputVerifier
{
    private DepositDialog dialog;

    AmountVerifier(final DepositDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean verify(final JComponent input)
    {
        boolean verified;
        verified = true;
        final JTextField tf = (JTextField)input;
        final String text = tf.getText();
        // Empty text passes and leaves the dialog's amount as it was.
        if (text.length() != 0)
            try
            {
                // The text is passed through replaceAll2 with "," and "" before parsing, and the
                // parsed value becomes the dialog's amount at once.
                final double amt = Double.parseDouble(ChequeUtils.replaceAll2(tf.getText(),",",""));
                dialog.amount = amt;
            }
            catch (NumberFormatException _ex)
            {
                dialog.amountField.setText("");
                verified = false;
            }
        return verified;
    }

    @Override
    public final boolean shouldYieldFocus(final JComponent input, final JComponent next)
    {
        // The inherited shouldYieldFocus runs verify, so a failed parse reaches this point with
        // the field already emptied.
        final boolean valid = super.shouldYieldFocus(input, next);
        if (!valid)
        {
            dialog.amountField.setSelectionStart(0);
            dialog.amountField.setSelectionEnd(dialog.amountField.getText().length());
            dialog.getToolkit().beep();
        }
        return valid;
    }
}
