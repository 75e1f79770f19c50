package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Copies the checked state of one check box into the first option flag of the owner frame's
 * windowState whenever the box changes, reading the box given at construction.
 */
final class CheckBoxFlagListener2
	implements ItemListener
{
	private AccountReportBuilder owner;

	private final JCheckBox checkBox;

	CheckBoxFlagListener2(AccountReportBuilder initOwner, JCheckBox chekBox)
	{
		owner = initOwner;

		checkBox = chekBox;
	}

	public final void itemStateChanged(final ItemEvent e)
	{
		if(checkBox.isSelected())
			owner.frame.windowState.setFirstOptionSelected(true);
		else
			owner.frame.windowState.setFirstOptionSelected(false);
	}
}
