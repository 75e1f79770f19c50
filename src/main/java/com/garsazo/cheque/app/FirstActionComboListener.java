/*
 * Sets OptionsDialog.alert180Action from the combo's selected index: 0 gives ALLOW, 1 gives ALERT
 * and 2 gives DISALLOW.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FirstActionComboListener implements ItemListener {

	private OptionsDialog owner;

	private final JComboBox combo;

	FirstActionComboListener(OptionsDialog owner, JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
	}

	public final void itemStateChanged(ItemEvent event) {
		// The indexes rely on the combo's item order; any other index, such as -1, keeps the
		// previous value.
		if (combo.getSelectedIndex() == 0)
			owner.alert180Action = "ALLOW";
		else if (combo.getSelectedIndex() == 1)
			owner.alert180Action = "ALERT";
		else if (combo.getSelectedIndex() == 2)
			owner.alert180Action = "DISALLOW";
	}
}
