/*
 * Sets OptionsDialog.onlySuffixMode from the combo's selected index, so the combo's item order
 * decides which mode each entry stands for.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class WhenComboListener implements ItemListener {

	private OptionsDialog owner;

	private final JComboBox combo;

	WhenComboListener(OptionsDialog owner, JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
	}

	public final void itemStateChanged(ItemEvent event) {
		// Index 0 gives ALWAYS, 1 gives WHOLE and 2 gives NEVER; any other index, such as -1,
		// leaves the mode unchanged.
		if (combo.getSelectedIndex() == 0)
			owner.onlySuffixMode = "ALWAYS";
		else if (combo.getSelectedIndex() == 1)
			owner.onlySuffixMode = "WHOLE";
		else if (combo.getSelectedIndex() == 2)
			owner.onlySuffixMode = "NEVER";
	}
}
