package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

/**
 * Applies the account dropdown selection to the filter.
 */
final class ComboSelectionListener5
	implements ItemListener
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;
	/** Combo box. */
	private final JComboBox comboBox;

	/**
	 * Create a new item listener.
	 * @param host host instance
	 * @param comboBox combo box
	 */
	ComboSelectionListener5(ChequeStatusReportRunnable host, JComboBox comboBox)
	{
		this.host = host;
		this.comboBox = comboBox;
	}

	/**
	 * Update the filter with the selected account.
	 * @param e event
	 */
	public final void itemStateChanged(ItemEvent e)
	{
		// This runs on both the deselect and the select event, and each reads the current item, so
		// the filter ends up with the new selection. Every entry must be an Account.
		host.frame.filter.setAccount((Account) comboBox.getSelectedItem());
	}
}
