package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Applies the outstanding/clear check box selection to the status filter.
 */
final class StatusFilterButtonListener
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
	StatusFilterButtonListener(ChequeStatusReportRunnable host, JCheckBox outstandingBox, JCheckBox clearBox)
	{
		// The pair of boxes decides the filter on each action, so register this on both. Both
		// selected gives "all", and neither gives an empty status filter.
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
