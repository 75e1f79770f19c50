package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Responds to the "Filter by printing date" radio button. Updates the
 * filter's date-type field to {@code DATE_BY_PRINT}.
 */
final class PrintDateFilterListener
	implements ActionListener
{
	/** Parent instance. */
	private ChequeStatusReportRunnable host;

	/**
	 * Create new print date filter listener.
	 * @param host host instance
	 */
	PrintDateFilterListener(ChequeStatusReportRunnable host)
	{
		this.host = host;
	}

	/**
	 * Update date type.
	 * @param e event
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// This is paired with ChequeDateFilterListener's DATE_BY_CHEQUE. Whichever radio button
		// fired last decides the date type.
		host.frame.filter.setDateType("DATE_BY_PRINT");
	}
}
