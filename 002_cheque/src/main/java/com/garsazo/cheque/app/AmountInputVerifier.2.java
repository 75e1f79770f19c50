/*
 * Swing input verifier for an amount field. It parses the text and pushes an accepted value into
 * the report as the end amount, and it clears the field when the text is rejected.
 * shouldYieldFocus keeps focus on an invalid field, selects its text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class AmountInputVerifier extends InputVerifier
{
  private PayeeReportBuilder panel;
  private final JTextField field;

  AmountInputVerifier(PayeeReportBuilder panel, JTextField field)
  {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public final boolean verify(JComponent input)
  {
    JTextField textField = (JTextField)input;
    String amountText = textField.getText();

    if (amountText.length() != 0)
    {
      try
      {
        double amount = Double.parseDouble(textField.getText());

        // The accepted range is zero up to, but not including, one billion: 999999999.99 passes,
        // while -1 or 1000000000 clear the field and fail.
        if ((amount < 0.0D) || (amount >= 1000000000.0D))
        {
          this.field.setText("");
          return false;
        }

        this.panel.frame.report.setEndAmount(amount);
      }
      catch (NumberFormatException ex)
      {
        this.field.setText("");
        return false;
      }

    }
    else
    {
      // An empty field is valid and sets the end amount to 1.0E9, the lowest value the range check
      // above rejects.
      this.panel.frame.report.setEndAmount(1.0E+009D);
    }

    return true;
  }

  @Override
  public final boolean shouldYieldFocus(JComponent input, JComponent next)
  {
    // The default shouldYieldFocus calls verify, so the report update also happens through this
    // path.
    boolean isValid = super.shouldYieldFocus(input, next);

    if (!isValid)
    {
      this.field.setSelectionStart(0);
      this.field.setSelectionEnd(this.field.getText().length());

      this.panel.frame.getToolkit().beep();
    }

    return isValid;
  }
}
