/*
 * Copies the check box state into the report's show-date setting on every item event, so ticking
 * or clearing the box turns date display on or off.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class DOptionListener implements ItemListener
{
	private AccountReportBuilder dialog;
	private final JCheckBox checkBox;

	public final void itemStateChanged(final ItemEvent e)
	{
		// The box is read directly, not the event, so both select and deselect events leave the
		// flag matching it.
		if (this.checkBox.isSelected())
		{
			this.dialog.frame.report.setShowDate(true);
		}
		else
		{
			this.dialog.frame.report.setShowDate(false);
		}
	}

	DOptionListener(final AccountReportBuilder dialog, final JCheckBox checkBox)
	{
		super();
		this.dialog = dialog;
		this.checkBox = checkBox;
	}
}
