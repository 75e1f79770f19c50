package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes action when cancel is pressed.
 */
final class DepositCancelListener implements ActionListener
{
	/**
	 * Cancel button handler for the deposit dialog.
	 */
	private DepositDialog deposit;
	
	DepositCancelListener(DepositDialog deposit)
	{
		this.deposit = deposit;
	}
	
	/**
	 * Performs the action.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// Afterwards isConfirmed reports false, so the caller skips the deposit.
		this.deposit.dispose();
		this.deposit.confirmed = false;
	}
}
