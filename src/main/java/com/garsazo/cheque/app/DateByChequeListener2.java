/*
 * Records DATE_BY_CHEQUE as the date type in the owner frame's windowState each time the action
 * fires, whatever the event carries.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateByChequeListener2
	implements ActionListener
{
	private AccountReportBuilder owner;

	DateByChequeListener2(AccountReportBuilder initOwner)
	{
		owner = initOwner;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		owner.frame.windowState.setDateType("DATE_BY_CHEQUE");
	}
} // End DateByChequeListener2
