/*
 * Checks the upper amount bound when its field loses focus. A blank field passes; otherwise the
 * text must parse as a number from 0 up to but not including 1,000,000,000, and it must not be
 * below a filled lower bound. A rejected entry is cleared.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class AmountToVerifier extends InputVerifier
{

	private AdvancedSearchFrame frame;

	AmountToVerifier(AdvancedSearchFrame frame)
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
			double to = Double.parseDouble(tf.getText());
			if (to < 0.0D || to >= 1.0E+009D)
			{
				frame.amountTo.setText("");
				return false;
			}
			if (frame.amountFrom.getText().trim().length() > 0)
			{
				double from = Double.parseDouble(frame.amountFrom.getText());
				// Example: 200 with 500 in the lower box is cleared and rejected, while equal
				// values pass.
				if (to < from)
				{
					frame.amountTo.setText("");
					return false;
				}
			}
			return true;
		}
		catch (NumberFormatException e)
		{
			frame.amountTo.setText("");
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
			frame.amountTo.setSelectionStart(0);
			frame.amountTo.setSelectionEnd(frame.amountTo.getText().length());
			frame.getToolkit().beep();
		}
		return valid;
	}
}
