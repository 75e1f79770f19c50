/*
 * Checks the deposit dialog's amount field. Blank text passes; otherwise grouping commas are
 * stripped and the text is parsed as a double into the dialog's amount. Unparsable text is cleared
 * and rejected, so focus stays and the field is selected with a beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.io.StringUtils;

/**
 * Verifies that the amount is a number.
 */
final class AmountVerifier extends InputVerifier
{
	private DepositDialog deposit;
	
	AmountVerifier(DepositDialog deposit)
	{
		super();
		this.deposit = deposit;
	}
	
	/**
	 * Verifies the field.
	 */
	public final boolean verify(JComponent component)
	{
		JTextField tmp = (JTextField)component;
		if(tmp.getText().length()!=0)
		{
			try
			{
				// "1,234.5" becomes "1234.5" and parses to 1234.5.
				double num = Double.parseDouble(StringUtils.replace(tmp.getText(),",",""));
				this.deposit.amount = num;
				return true;
			}
			catch(NumberFormatException nfe)
			{
				this.deposit.amountField.setText("");
				return false;	
			}
		}
		return true;
	}

	/**
	 * Makes sure the selected item is correct.
	 */
	public final boolean shouldYieldFocus(JComponent component,JComponent next)
	{
		// The inherited shouldYieldFocus runs verify.
		boolean correct = super.shouldYieldFocus(component,next);
		if(!correct)
		{
			this.deposit.amountField.setSelectionStart(0);
			this.deposit.amountField.setSelectionEnd(this.deposit.amountField.getText().length());
			this.deposit.getToolkit().beep();
		}
		return correct;
	}
}
