package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Copies the checked state of one check box into the fourth option flag of the owner frame's
 * windowState whenever the box changes, reading the box given at construction.
 */
final class CheckBoxFlagListenerG
	implements ItemListener
{
	private AccountReportBuilder owner;

	private final JCheckBox checkBox;

	CheckBoxFlagListenerG(AccountReportBuilder initOwner, JCheckBox chekBox)
	{
		owner = initOwner;

		checkBox = chekBox;
	}

	public final void itemStateChanged(final ItemEvent e)
	{
		if(checkBox.isSelected())
			owner.frame.windowState.setFourthOptionSelected(true);
		else
			owner.frame.windowState.setFourthOptionSelected(false);
	}
}
