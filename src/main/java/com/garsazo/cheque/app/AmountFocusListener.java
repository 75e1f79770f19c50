/*
 * Rewrites the deposit amount field from the stored amount whenever the field loses focus.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;

/**
 * Formats the amount when the field loses focus.
 */
final class AmountFocusListener implements FocusListener
{
	private DepositDialog deposit;
	
	AmountFocusListener(DepositDialog deposit)
	{
		this.deposit = deposit;
	}
	
	/**
	 * Ignored.
	 */
	public final void focusGained(FocusEvent event)
	{}

	/**
	 * Formats the amount.
	 */
	public final void focusLost(FocusEvent fe)
	{
		// A zero amount is shown as empty text.
		if(this.deposit.amount==0)
			this.deposit.amountField.setText("");
		else
		{ 
			// With pattern "0.000" this is "#,###,##0.000", so 1234.5 shows as "1,234.500".
			DecimalFormat decimalFormat = new DecimalFormat("#,###,##"+this.deposit.decimalPattern);
			this.deposit.amountField.setText(decimalFormat.format(this.deposit.amount));		
		}
	}
}
