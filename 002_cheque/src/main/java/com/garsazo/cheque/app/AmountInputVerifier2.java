/*
 * Checks the amount field's text before focus may leave it, with an upper limit that depends on
 * MainFrame.rendererTheme. The text is stripped of separators and parsed; an unparsable or
 * out-of-range value puts the cheque's stored amount back into the field and refuses the focus
 * change. An accepted value refreshes the balance field and is written to the cheque.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.io.StringUtils;

final class AmountInputVerifier2
extends InputVerifier {
  private ChequeFrame frame;
  private final String pattern;

  AmountInputVerifier2(ChequeFrame frame, String pattern) {
    this.frame = frame;
    this.pattern = pattern;
  }

  public final boolean verify(JComponent component) {
    JTextField tf = (JTextField) component;
    String text = tf.getText();
    // Empty text is accepted and leaves the cheque's amount unchanged.
    if (text.length() != 0) {
      try {
        double value = Double.parseDouble(
            StringUtils.stripSeparators(tf.getText()));
        // Every branch rejects negatives and values at or above its theme's cap, e.g.
        // 100000000000000 fails under Indonesia while 99999999999999 passes.
        if (MainFrame.rendererTheme.equals("Indonesia") &&
           ((value < 0.00) || (value >= 100000000000000.00))) {
          DecimalFormat format = new DecimalFormat(pattern);
          frame.amountField.setText(format.format(frame.cheque.getAmount()));
          return false;
        }
        else  
        if (MainFrame.rendererTheme.equals("Custom_COMMA_DASH") &&
           ((value < 0.00) || (value >= 10000000000.00))) {
          DecimalFormat format = new DecimalFormat(pattern);
          frame.amountField.setText(format.format(frame.cheque.getAmount()));
          return false;
        }
        else
        if (MainFrame.rendererTheme.equals("Standard") &&
           ((value < 0.00) || (value >= 10000000000.00))) {
          DecimalFormat format = new DecimalFormat(pattern);
          frame.amountField.setText(format.format(frame.cheque.getAmount()));
          return false;
        }
        else
        if (!MainFrame.rendererTheme.equals("Indonesia") &&
           !MainFrame.rendererTheme.equals("Standard")
        	&& !MainFrame.rendererTheme.equals("Custom_COMMA_DASH") &&
           ((value < 0.00) || (value >= 1000000000.00))) {
          DecimalFormat format = new DecimalFormat(pattern);
          frame.amountField.setText(format.format(frame.cheque.getAmount()));
          return false;
        }
        else {
          // Only the change is applied to the balance when the account has one: balance 500, frame
          // amount 100 and new value 150 show 500 - 50 = 450, coloured negative below zero.
          double difference = value - frame.amount;
          if (frame.account.hasBalance()) {
            DecimalFormat format = new DecimalFormat(pattern);
            frame.balanceField.setText(
                format.format(frame.account.getBalance() -
                difference));
            if ((frame.account.getBalance() - difference) < 0.00) {
              frame.balanceField.setForeground(ChequeColors.negative);
            }
            else {
              frame.balanceField.setForeground(ChequeColors.positive);
            }
          }

          frame.cheque.setAmount(value);
        }
      }
      catch (NumberFormatException e) {
        DecimalFormat format = new DecimalFormat(pattern);
        frame.amountField.setText(format.format(frame.cheque.getAmount()));
        return false;
      }
    }
    
    return true;
  }

  public final boolean shouldYieldFocus(JComponent component,
      JComponent component0) {
    // The superclass result comes from verify, so a rejected field has already been reset by the
    // time its whole text is selected and the beep sounds.
    boolean isValid = super.shouldYieldFocus(component, component0);
    if (!isValid) {
      frame.amountField.setSelectionStart(0);
      frame.amountField.setSelectionEnd(frame.amountField.getText().
          length());
      frame.getToolkit().beep();
    }

    return isValid;
  }
}
