/*
 * Validates the amount field before focus leaves it. Text is parsed, checked against the range
 * from 0 up to but not including one billion, stored as the cheque amount and, for balance-tracked
 * accounts, used to show a projected balance. Rejected text is replaced by the formatted effective
 * amount, and shouldYieldFocus then selects it and beeps. An empty field passes with no change.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.Theme;

final class ChequeDialogAmountVerifier extends InputVerifier 
{
    private ChequeDialog owner;

    private final String pattern;

    
    ChequeDialogAmountVerifier(ChequeDialog dialog, String picture) 
    {
        owner = dialog;
        pattern = picture;
    }
    
    @Override
    public final boolean verify(JComponent comp) 
    {
        var text = (JTextField) comp;
        
        if (text.getText().length() != 0) 
        {
            try 
            {
                double value = parseAmount(text.getText());
                
                if ((value < 0.0) || (value >= 1000000000.0)) 
                {
                    var format = new DecimalFormat(pattern);
                    owner.amountField.setText(format.format(owner.cheque.getEffectiveAmount()));                
                    return false;
                } 
                else 
                {
                    // The amount is paid once per payee, so delta is the change in total outlay
                    // from chequeAmount; for example 150 across 2 payees with chequeAmount 200
                    // gives sum 300 and delta 100.
                    double sum = value * owner.payeeModel.size();
                    var delta = sum - owner.chequeAmount;
                    if (owner.account.isBalanceTrack()) 
                    {
                        var format = new DecimalFormat(pattern);
                        // The shown balance is the account balance less delta, and it turns the
                        // alert color once that result drops below zero.
                        owner.balanceField.setText(format.format(owner.account.getBalance() - delta));
                        
                        if ((owner.account.getBalance() - delta) < 0.0) 
                        {
                            owner.balanceField.setForeground(Theme.alertColor);
                        } 
                        else 
                        {
                            owner.balanceField.setForeground(Theme.textColor);
                        }
                    } 
                    
                    owner.cheque.setAmount(value);
                    
                    return true;
                }                
            } 
            catch (NumberFormatException e) 
            {
                var format = new DecimalFormat(pattern);
                owner.amountField.setText(format.format(owner.cheque.getEffectiveAmount()));                
                return false;
            }
        } 
        else 
        {
            return true;
        }
    }
    
    private double parseAmount(String s) 
    {
        try 
        {
            return Double.parseDouble(s);
        } 
        catch (NumberFormatException e) 
        {
            var position = new ParsePosition(0);
            Number n = new DecimalFormat(pattern).parse(s, position);
            // The whole string must be consumed, so text such as "12abc" rethrows the original
            // exception, which verify turns into a rejection.
            if ((n == null) || (position.getIndex() != s.length())) 
            {
                throw e;
            }
            return n.doubleValue();
        }
    }
    
    @Override
    public final boolean shouldYieldFocus(JComponent input, JComponent next) 
    {
        // The superclass call runs verify, so on rejection the field already holds the restored
        // text that is selected next.
        boolean valid = super.shouldYieldFocus(input, next);
        
        if (!valid) 
        {
            owner.amountField.setSelectionStart(0);
            owner.amountField.setSelectionEnd(owner.amountField.getText().length());
            owner.getToolkit().beep();        
        }
          
        return valid;
    }
}
