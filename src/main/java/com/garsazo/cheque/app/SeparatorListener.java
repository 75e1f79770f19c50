/*
 * Copies the date-separator combo's current selection into the dialog's separator field on every
 * item change. Because it reads getSelectedItem, the deselect and select events of one change both
 * store the new item.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Stores the date separator the user selects.
 */
final class SeparatorListener implements ItemListener
{
	private final JComboBox separatorCombo;
	private DateFormatDialog dialog;
	
	SeparatorListener(DateFormatDialog dialog,JComboBox separatorCombo)
	{
		this.dialog = dialog;
		this.separatorCombo = separatorCombo;
	}
	
	/**
	 * Performs the action.
	 */
	public final void itemStateChanged(ItemEvent event)
	{
		this.dialog.separator = (String)this.separatorCombo.getSelectedItem();
	}
}
