/*
 * Checks the amount typed into the frame's amount field before focus may leave it. On success it
 * stores the amount on the cheque and updates the shown balance. verify parses the normalized text
 * and rejects a negative value, a value at or above a ceiling that depends on the look-and-feel
 * setting, and a value above the session limit, for which it first shows a message. Each rejection
 * resets the field to the cheque's current amount, formatted with the pattern. shouldYieldFocus
 * then selects that text and beeps.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.TextUtils;

final class AmountInputVerifier2 extends InputVerifier
{
  private ChequeFrame2 frame;
  private final String pattern;

  AmountInputVerifier2(ChequeFrame2 frame, String pattern)
  {
    super();
    this.frame = frame;
    this.pattern = pattern;
  }

  @Override
  public final boolean shouldYieldFocus(JComponent input)
  {
    // The base implementation returns the result of verify, so the cheque and balance updates
    // happen inside this call.
    boolean valid = super.shouldYieldFocus(input);

    if (valid == false)
    {
      // Selecting the whole reset text lets the user type a new amount over it at once.
      frame.amountField.setSelectionStart(0);
      frame.amountField.setSelectionEnd(frame.amountField.getText().length());
      frame.getToolkit().beep();
    }

    return valid;
  }

  @Override
  public final boolean verify(JComponent input)
  {
    JTextField field = (JTextField) input;
    String text = field.getText();
    int nLength = text.length();
    double newValue;
    double newBalance;
    DecimalFormat numberFormat;
    String processedText;

    // An empty field is accepted without changing the cheque amount or the balance.
    if (nLength == 0)
    {
      return true;
    }

    try
    {
      processedText = TextUtils.normalizeNumber(field.getText());
      newValue = Double.parseDouble(processedText);

      // Make sure that the amount is not negative and below the allowed maximum.
      if (MainFrame.lookAndFeel.equals("Indonesia") && (newValue < 0 || newValue >= 100000000000000.0))
      {
        // With the Indonesia setting the ceiling is 100000000000000.0, so 99999999999999 passes
        // and 100000000000000 fails. Any other setting uses the lower ceiling of 10000000000.0.
        numberFormat = new DecimalFormat(pattern);
        frame.amountField.setText(numberFormat.format(frame.cheque.getAmount()));

        return false;
      }
      else if (MainFrame.lookAndFeel.equals("Indonesia") == false && (newValue < 0 || newValue >= 10000000000.0))
      {
        numberFormat = new DecimalFormat(pattern);
        frame.amountField.setText(numberFormat.format(frame.cheque.getAmount()));

        return false;
      }
      else
      {
        // The session limit is checked only once the value is inside the ceiling. An amount equal
        // to the limit is allowed, because the test is strictly greater.
        if (MainLauncher.sessionStore.hasAmountLimit() == true)
        {
          if (newValue > MainLauncher.sessionStore.getAmountLimit())
          {
            String[] message = new String[1];
            message[0] = frame.messages.getString("userFrame.amountNotAllowed") + " " + TextUtils.formatAmount(MainLauncher.sessionStore.getAmountLimit());
            
            MessageDialog dialog = new MessageDialog(frame, frame.messages, frame.messages.getString("chequeFrame.amount"), frame.messages.getString("chequeFrame.amount"), message, null, IconLoader.getIcon("images/info32.png"));
            dialog.setVisible(true);
            
            numberFormat = new DecimalFormat(pattern);
            frame.amountField.setText(numberFormat.format(frame.cheque.getAmount()));
    
            return false;
          }
        }
        
        // Find the difference between the new amount and the old amount
        // and subtract it from the account balance.
        newValue = Double.parseDouble(processedText);
        // Only the difference from frame.amountValue moves the balance. With a balance of 500,
        // amountValue 100 and a new amount 150, the difference is 50 and the field shows 450.
        newValue = newValue - frame.amountValue;

        // Update the account balance.
        if (frame.account.isBalanceTracked())
        {
          numberFormat = new DecimalFormat(pattern);
          // The account's balance itself is not changed here; only the balance field's text is
          // updated.
          newBalance = frame.account.getBalance() - newValue;
          frame.balanceField.setText(numberFormat.format(newBalance));

          // A result below zero is shown in red; zero or more is shown in black.
          if (newBalance < 0.0)
          {
            frame.balanceField.setForeground(Color.RED);
          }
          else
          {
            frame.balanceField.setForeground(Color.BLACK);
          }          
        }

        // The cheque amount is set only after every check has passed.
        frame.cheque.setAmount(Double.parseDouble(processedText));
        return true;
      }
    }
    catch (NumberFormatException nfe)
    {
      // Text that cannot be parsed is handled like an out-of-range value: the field is reset and
      // false keeps focus in it.
      numberFormat = new DecimalFormat(pattern);
      frame.amountField.setText(numberFormat.format(frame.cheque.getAmount()));

      return false;
    }
  }
}
