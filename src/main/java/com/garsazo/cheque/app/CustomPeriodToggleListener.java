/*
 * Enables the two date picker buttons while the period combo holds the custom range and disables
 * them otherwise. It reads the combo's current selection rather than the event's item, so the
 * deselect and select events of one change both leave the buttons in the same state.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

import com.garsazo.cheque.report.DateRange;

final class CustomPeriodToggleListener
	implements ItemListener
{

	private AdvancedSearchFrame frame;

	private final JButton fromButton;

	private final JButton toButton;

	CustomPeriodToggleListener(AdvancedSearchFrame frame, JButton fromButton, JButton toButton)
	{
		this.frame = frame;
		this.fromButton = fromButton;
		this.toButton = toButton;
	}

	public final void itemStateChanged(ItemEvent e)
	{
		DateRange selectedPeriod = (DateRange) frame.periodBox.getSelectedItem();
		if (selectedPeriod.getDays() == 0xfff0bdc0)
		{
			fromButton.setEnabled(true);
			toButton.setEnabled(true);
		} else
		{
			fromButton.setEnabled(false);
			toButton.setEnabled(false);
		}
	}
}
