package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes action when save is pressed.
 */
final class DepositSaveListener implements ActionListener
{
	/**
	 * Save button handler for the deposit dialog.
	 */
	private DepositDialog deposit;
	
	DepositSaveListener(DepositDialog deposit)
	{
		this.deposit = deposit;
	}
	
	/**
	 * Performs the action.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// confirm shows a message and keeps the dialog open when the amount is empty.
		this.deposit.confirm();
	}
}
