package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifies the amount input field, updating the cheque amount and the
 * remaining account balance from the user's input.
 */
final class AmountInputVerifier3 extends InputVerifier
{
    /**
     * The dialog for which this <code>AmountInputVerifier3</code> object
     * assists.
     */
    private ChequeDialog frame;
    /**
     * The decimal format pattern for cheque amounts.
     */
    private final String pattern;

    /**
     * @param f The dialog for which this <code>AmountInputVerifier3</code> object
     *          assists.
     * @param p The decimal format pattern for cheque amounts.
     */
    AmountInputVerifier3(ChequeDialog f, String p)
    {
        super();
        this.frame = f;
        this.pattern = p;
    }

    @Override
    public final boolean verify(JComponent input)
    {
        boolean flag;
        JTextField tf = (JTextField) input;
        String text = tf.getText();
        // Empty text passes verification and leaves the cheque amount unchanged.
        if (text.length() == 0)
        {
            flag = true;
        } else
        {
            try
            {
                double newAmt = Double.parseDouble(tf.getText());
                // Valid amounts lie from 0 up to but not including 1,000,000,000. An out-of-range
                // or unparsable entry restores the field from the cheque amount and keeps focus.
                if (newAmt < 0 || newAmt >= 1000000000)
                {
                    DecimalFormat formatter = new DecimalFormat(this.pattern);
                    this.frame.amountField.setText(formatter.format(this.frame.cheque.getAmount()));
                    flag = false;
                } else
                {
                    // Recalculate the total payment for all payees and update
                    // the remaining balance.
                    double totalAmt = newAmt * this.frame.payeeListModel.size();
                    // With 100 per payee, 3 payees and a chequeAmount of 200, payAmount is 300 -
                    // 200 = 100, so a balance of 1000 shows as 900.
                    double payAmount = totalAmt - this.frame.chequeAmount;
                    // The balance field changes only for accounts with a balance, and a result
                    // below zero turns it negativeColor.
                    if (this.frame.account.hasBalance())
                    {
                        DecimalFormat df = new DecimalFormat(this.pattern);
                        this.frame.balanceField.setText(df.format(this.frame.account.getBalance() - payAmount));
                        if (this.frame.account.getBalance() - payAmount < 0)
                        {
                            this.frame.balanceField.setForeground(ChequeColors.negativeColor);
                        } else
                        {
                            this.frame.balanceField.setForeground(ChequeColors.normalColor);
                        }
                    }
                    this.frame.cheque.setAmount(newAmt);
                    flag = true;
                }
            } catch (NumberFormatException nfe)
            {
                DecimalFormat formatter = new DecimalFormat(this.pattern);
                this.frame.amountField.setText(formatter.format(this.frame.cheque.getAmount()));
                //cannot exit field
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent input, JComponent next)
    {
        // select the rejected text and beep when verification fails
        boolean flag;
        // super.shouldYieldFocus runs verify. On failure the field already holds the restored
        // amount, and that is what gets selected.
        if (!(flag = super.shouldYieldFocus(input, next)))
        {
            this.frame.amountField.setSelectionStart(0);
            this.frame.amountField.setSelectionEnd(this.frame.amountField.getText().length());
            this.frame.getToolkit().beep();
        }
        return flag;
    }
}
