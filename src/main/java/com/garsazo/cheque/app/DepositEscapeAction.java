/*
 * Escape action for DepositDialog: clears confirmed and disposes the dialog, so the caller's
 * isConfirmed check after showDialog returns false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Implementation of the escape action.
 */
 final class DepositEscapeAction extends AbstractAction
{
	private DepositDialog deposit;
	
	DepositEscapeAction(DepositDialog deposit)
	{
		super();
		this.deposit = deposit;
	}

    /**
     * Disposes dialog
     */
    public final void actionPerformed(ActionEvent ae) 
    {
    	this.deposit.confirmed = false;
    	this.deposit.dispose();
	}
}
