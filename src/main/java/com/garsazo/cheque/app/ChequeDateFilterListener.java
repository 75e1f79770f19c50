package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Responds to the "Filter by cheque date" radio button. Updates the
 * filter's date-type field to {@code DATE_BY_CHEQUE}.
 */
final class ChequeDateFilterListener
	implements ActionListener
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;

	/**
	 * Create a new action listener.
	 * @param host host instance
	 */
	ChequeDateFilterListener(ChequeStatusReportRunnable host)
	{
		this.host = host;
	}

	/**
	 * Update date type.
	 * @param e event
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// This is paired with PrintDateFilterListener's DATE_BY_PRINT. Whichever radio button
		// fired last decides the date type.
		host.frame.filter.setDateType("DATE_BY_CHEQUE");
	}
}
