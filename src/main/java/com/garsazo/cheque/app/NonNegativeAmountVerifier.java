package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks the minimum amount field and stores each accepted value as the window state's minimum
 * amount.
 */
final class NonNegativeAmountVerifier
		extends InputVerifier
{
	private AccountReportBuilder owner;

	private final JTextField field;

	NonNegativeAmountVerifier(AccountReportBuilder initOwner, JTextField fl)
	{
		owner = initOwner;

		field = fl;
	}

	public final boolean verify(final JComponent input)
	{
		final JTextField textField = (JTextField) input;

		String text = textField.getText();

		// only nothing was entered, it's okay
		if(text.length() == 0)
		{
			// An empty field means no lower bound, stored as 0.0.
			owner.frame.windowState.setMinAmount(0.0);

			return true;
		}

		try
		{
			final double balance = Double.parseDouble(textField.getText());

			// Accepted values run from 0 up to but not including 1E09, so "999999999.99" passes
			// and "1000000000" is rejected.
			if(balance < 0 || balance >= 1E09) {
				// negative or too large number entered
				field.setText("");

				return false;
			}
			owner.frame.windowState.setMinAmount(balance);
		}
		catch(final NumberFormatException nfe)
		{
			// input is not a parsable number
			field.setText("");

			return false;
		}

		// we'll allow this to try to drop the focus
		return true;
	}

	public final boolean shouldYieldFocus(final JComponent input, final JComponent target)
	{
		// The superclass calls verify here, so a rejected entry has already been cleared.
		boolean ok = super.shouldYieldFocus(input, target);

		if(!ok)

		{
			// let's select the whole contents to inform the user
			field.setSelectionStart(0);

			field.setSelectionEnd(field.getText().length());

			owner.frame.getToolkit().beep();
		}
		return ok;
	}
}
