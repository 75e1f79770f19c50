package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Input verifier for the "From" amount filter field. Accepts an empty
 * field (treated as no lower bound) or a non-negative integer less
 * than one billion. On failure, clears the field, beeps, and blocks
 * focus traversal.
 */
final class FromAmountVerifier
	extends InputVerifier
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;

	/** Text field. */
	private final JTextField field;

	/**
	 * Create new from amount verifier.
	 * @param host host instance
	 * @param field associated TextField
	 */
	FromAmountVerifier(ChequeStatusReportRunnable host, JTextField field)
	{
		this.host = host;
		this.field = field;
	}

	/**
	 * Verify content of specified text field.
	 * @param c text field
	 * @return <code> true</code> if the field is valid, <code> false</code> if not
	 */
	public final boolean verify(JComponent c)
	{
		boolean status = true;
		JTextField field = (JTextField) c;
		String value = field.getText();
		// An empty field is accepted and stores -1 as the from-amount instead of a parsed value.
		if (value.length() != 0)
		{
			try
			{
				// The whole text must parse as a long, so "12.50", "1,000" or embedded spaces
				// throw and fail verification.
				long amount = Long.parseLong(field.getText());
				// The accepted range is 0 to 999999999. Anything negative or 1000000000 and up
				// clears the field and leaves the filter unchanged.
				if (amount < 0 || amount >= 1000000000L)
				{
					this.field.setText("");
					status = false;
				}
				else
					host.frame.filter.setFromAmount(amount);
			}
			catch (NumberFormatException e)
			{
				this.field.setText("");
				status = false;
			}
		}
		else
			host.frame.filter.setFromAmount(-1);

		return status;
	}

	/**
	 * Select invalid text upon focus loss.
	 * @param c component out of focus
	 * @param target component gaining focus
	 * @return <code> true</code> if the value is valid,
	 * <code>false</code> if not (and the text is selected)
	 */
	public final boolean shouldYieldFocus(JComponent c, JComponent target)
	{
		// The superclass check runs verify, which has already cleared an invalid field before the
		// selection below.
		boolean value = super.shouldYieldFocus(c, target);
		if (!value)
		{
			int length = field.getText().length();
			field.setSelectionStart(0);
			field.setSelectionEnd(length);

			// The beep happens only on rejection, and focus stays in this field.
			host.frame.getToolkit().beep();
		}

		return value;
	}
}
