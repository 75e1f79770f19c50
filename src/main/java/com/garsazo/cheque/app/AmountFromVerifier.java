/*
 * Checks the lower amount bound when its field loses focus. A blank field passes; otherwise the
 * text must parse as a number from 0 up to but not including 1,000,000,000, and it must not exceed
 * a filled upper bound. A rejected entry is cleared.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class AmountFromVerifier extends InputVerifier
{

	private AdvancedSearchFrame frame;

	AmountFromVerifier(AdvancedSearchFrame frame)
	{
		this.frame = frame;
	}

	public final boolean verify(JComponent input)
	{
		JTextField tf = (JTextField) input;
		String contents = tf.getText();
		if (contents.length() == 0)
			return true;
		try
		{
			double from = Double.parseDouble(tf.getText());
			if (from < 0.0D || from >= 1.0E+009D)
			{
				frame.amountFrom.setText("");
				return false;
			}
			if (frame.amountTo.getText().trim().length() > 0)
			{
				double to = Double.parseDouble(frame.amountTo.getText());
				// Example: 500 with 200 in the upper box is cleared and rejected, while equal
				// values pass.
				if (from > to)
				{
					frame.amountFrom.setText("");
					return false;
				}
			}
			return true;
		}
		catch (NumberFormatException e)
		{
			frame.amountFrom.setText("");
		}
		return false;
	}

	public final boolean shouldYieldFocus(JComponent input, JComponent component)
	{
		boolean valid;
		// super.shouldYieldFocus runs verify. When that fails, the field's text is selected, the
		// toolkit beeps and focus stays in the field.
		if (!(valid = super.shouldYieldFocus(input, component)))
		{
			frame.amountFrom.setSelectionStart(0);
			frame.amountFrom.setSelectionEnd(frame.amountFrom.getText().length());
			frame.getToolkit().beep();
		}
		return valid;
	}
}
