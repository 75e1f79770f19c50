package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.io.StringUtils;

/**
 * The input verifier class that runs every time the amount field
 * loses focus
 *  
 * @see InputVerifier
 */
final class AmountInputVerifier extends InputVerifier {

	/** The text field */
	private final JTextField amountField;
	
	/** The copy field */
	private final JTextField copyField;
	
	/** The container dialog */
	private AccountDialog parent;
	
	/**
	 * Class constructor specifying container dialog, amount field
	 * and the copy field
	 * 
	 * @param dialog the container dialog
	 * @param field the text field
	 * @param field1 the copy field
	 */
	AmountInputVerifier(AccountDialog dialog, JTextField field, JTextField field1) {
		parent = dialog;
		this.amountField = field;
		this.copyField = field1;
	}

	@Override
    public final boolean verify(final JComponent component) {
      boolean isValid = true;
      String text = "";

      // The pattern is built on each call from parent.subunit, so a changed subunit takes effect
      // on the next focus loss.
      final DecimalFormat df = new DecimalFormat("#,###,##" + parent.subunit);
      JTextField textField = (JTextField) component;
      text = textField.getText();
      // Empty text is accepted and leaves the account amount untouched.
      if (text.length() == 0) {
        // allow empty
      } else {
        try {
          // Grouping commas are stripped before parsing, so "1,250.75" parses as 1250.75.
          Double num = Double.parseDouble(StringUtils.replace(textField.getText(), ",", ""));
          // The accepted range is 0 up to, but not including, 1E9. Rejected input is replaced by
          // the last stored amount rather than cleared.
          if (num < 0 || num >= 1E9) {
            isValid = false;
            amountField.setText(df.format(parent.account.getAmount()));
          } else {
            // Amount and balance are both set to the new value, and the copy field mirrors it.
            parent.account.setAmount(num);
            parent.account.setBalance(num);
            amountField.setText(df.format(num));
            copyField.setText(df.format(num));
          }
        } catch (final NumberFormatException e) {
          // Text that cannot be parsed is handled the same way as out-of-range input.
          isValid = false;
          amountField.setText(df.format(parent.account.getAmount()));
        }
      }

      return isValid;
    }

	@Override
    public final boolean shouldYieldFocus(final JComponent input, final JComponent source) {
      // The superclass runs verify. When verify fails, the whole text is selected and a beep
      // sounds, so the user can retype at once.
      boolean isValid = super.shouldYieldFocus(input, source);
      if (!isValid) {
    	  amountField.setSelectionStart(0);
          amountField.setSelectionEnd(amountField.getText().length());
          parent.getToolkit().beep();
      }

      return isValid;
    }
	
}
