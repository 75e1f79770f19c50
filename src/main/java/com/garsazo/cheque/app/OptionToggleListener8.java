package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Applies the "Option 8" check box state to the filter.
 */
final class OptionToggleListener8
	implements ItemListener
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;

	/** Check box, used to determine the selection state. */
	private final JCheckBox checkBox;

	/**
	 * Create a new item listener.
	 * @param host host instance
	 * @param checkBox check box, used to determine the selection state
	 */
	OptionToggleListener8(ChequeStatusReportRunnable host, JCheckBox checkBox)
	{
		this.host = host;
		this.checkBox = checkBox;
	}


	/**
	 * Update the filter from the check box state.
	 * @param e event
	 */
	public final void itemStateChanged(ItemEvent e)
	{
		// This reads the box's current state rather than the event, so after any select or
		// deselect event option 8 matches what the box shows.
		if (checkBox.isSelected())
			host.frame.filter.setShowBack(true);
		else
			host.frame.filter.setShowBack(false);
	}
}
