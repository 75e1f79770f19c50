/*
 * Maps the combo box's selected index to a sort field in the owner frame's windowState: index 0
 * sets an empty string, 1 sets particulars and 2 sets audit_code.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SortFieldComboListener
		implements ItemListener
{
	private AccountReportBuilder owner;

	private final JComboBox combo;

	SortFieldComboListener(AccountReportBuilder initOwner, JComboBox initCombo)
	{
		owner = initOwner;

		combo = initCombo;
	}

	public final void itemStateChanged(ItemEvent e)
	{
		// Any other index, such as -1 when nothing is selected, leaves the sort field unchanged.
		if(combo.getSelectedIndex() == 0)
			owner.frame.windowState.setSortField("");
		else if(combo.getSelectedIndex() == 1)
			owner.frame.windowState.setSortField("particulars");
		else if(combo.getSelectedIndex() == 2)
			owner.frame.windowState.setSortField("audit_code");
	}
}  // End SortFieldComboListener
