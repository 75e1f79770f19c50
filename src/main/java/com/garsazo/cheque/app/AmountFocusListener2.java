/*
 * Rewrites the deposit dialog's amount field each time it loses focus, from the amount the
 * verifier last stored in the dialog rather than from the field's text; gaining focus does
 * nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;

final class AmountFocusListener2 implements FocusListener
{
    private DepositDialog dialog;

    AmountFocusListener2(final DepositDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void focusGained(final FocusEvent e) { }

    @Override
    public final void focusLost(final FocusEvent e)
    {
        // A zero amount is shown as an empty field instead of a formatted zero.
        if (dialog.amount == 0.0)
        {
            dialog.amountField.setText("");
            return;
        }
        else
        {
            // With a decimalPattern of 0.00 the pattern is #,###,##0.00, so 1234567.5 is shown as
            // 1,234,567.50.
            final DecimalFormat dfDst = new DecimalFormat("#,###,##"+dialog.decimalPattern);
            dialog.amountField.setText(dfDst.format(dialog.amount));
        }
    }
}
