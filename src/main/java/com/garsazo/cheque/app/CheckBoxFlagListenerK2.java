package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Copies the checked state of one check box into the eighth option flag of the owner frame's
 * windowState whenever the box changes. The state comes from the box given at construction, not
 * from the event.
 */
final class CheckBoxFlagListenerK2
	implements ItemListener
{
	private AccountReportBuilder owner;

	private final JCheckBox checkBox;

	CheckBoxFlagListenerK2(AccountReportBuilder initOwner, JCheckBox chekBox)
	{
		owner = initOwner;

		checkBox = chekBox;
	}

	public final void itemStateChanged(final ItemEvent e)
	{
		if(checkBox.isSelected())
			owner.frame.windowState.setEighthOptionSelected(true);
		else
			owner.frame.windowState.setEighthOptionSelected(false);
	}
} // End CheckBoxFlagListenerK2
