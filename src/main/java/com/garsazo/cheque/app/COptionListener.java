/*
 * Keeps the report's show-cheque-number setting equal to a check box: each item change writes true
 * when the box is selected and false otherwise.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class COptionListener implements ItemListener
{
	private AccountReportBuilder dialog;
	private final JCheckBox checkBox;

	public final void itemStateChanged(final ItemEvent e)
	{
		// The state comes from the box itself, not from the event.
		if (this.checkBox.isSelected())
		{
			this.dialog.frame.report.setShowChequeNumber(true);
		}
		else
		{
			this.dialog.frame.report.setShowChequeNumber(false);
		}
	}

	COptionListener(final AccountReportBuilder dialog, final JCheckBox checkBox)
	{
		super();
		this.dialog = dialog;
		this.checkBox = checkBox;
	}
}
