package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Responds to outstanding/clear checkbox actions and updates the
 * filter's status filter. Both boxes selected → all statuses; only
 * outstanding → outstanding; only clear → clear; neither → no filter.
 */
final class StatusFilterListener2
	implements ActionListener
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;
	/** Outstanding box. */
	private final JCheckBox outstandingBox;
	/** Clear cheques box. */
	private final JCheckBox clearBox;

	/**
	 * Create a new action listener.
	 * @param host host instance
	 * @param outstandingBox outstanding box
	 * @param clearBox check box for clear cheques
	 */
	StatusFilterListener2(ChequeStatusReportRunnable host, JCheckBox outstandingBox, JCheckBox clearBox)
	{
		// Both boxes are read on every action, so this listener must be added to both for either
		// change to count. Both selected gives "all", and neither gives an empty status filter.
		this.host = host;
		this.outstandingBox = outstandingBox;
		this.clearBox = clearBox;
	}

	/**
	 * Update the status filter.
	 * @param e event
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// update status filter.
		if (outstandingBox.isSelected() && clearBox.isSelected())
			host.frame.filter.setStatusFilter("all");
		else if (outstandingBox.isSelected())
			host.frame.filter.setStatusFilter("outstanding");
		else if (clearBox.isSelected())
			host.frame.filter.setStatusFilter("clear");
		else
			host.frame.filter.setStatusFilter("");
	}
}
