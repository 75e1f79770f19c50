/*
 * Copies the combo box's selected account onto the builder frame's report whenever the selection
 * changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class AccountSelectionListener implements ItemListener
{
	private final JComboBox combo;
	private AccountReportBuilder dialog;

	/**
	 * Swing sends a deselect and a select event for each change; both read the combo's current
	 * item, so the report ends on the newly chosen account, and any item that is not an Account
	 * fails the cast.
	 */
	public final void itemStateChanged(final ItemEvent e)
	{
		this.dialog.frame.report.setAccount((Account) this.combo.getSelectedItem());
	}

	AccountSelectionListener(final AccountReportBuilder dialog, final JComboBox combo)
	{
		super();
		this.dialog = dialog;
		this.combo = combo;
	}
}
