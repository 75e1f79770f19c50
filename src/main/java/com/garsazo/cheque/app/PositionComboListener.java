/*
 * Sets OptionsDialog.payeePositionMode from the combo: index 1 gives AFTER, and every other index,
 * including 0 and -1 for no selection, gives BEFORE_AFTER.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class PositionComboListener implements ItemListener {

	private OptionsDialog owner;

	private final JComboBox combo;

	PositionComboListener(OptionsDialog owner, JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
	}

	public final void itemStateChanged(ItemEvent event) {
		if (combo.getSelectedIndex() == 1)
			owner.payeePositionMode = "AFTER";
		else
			owner.payeePositionMode = "BEFORE_AFTER";
	}
}
