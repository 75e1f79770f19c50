/*
 * Sets OptionsDialog.alertBackDateAction from the combo's selected index: 0 gives ALLOW, 1 gives
 * ALERT and 2 gives DISALLOW.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SecondActionComboListener implements ItemListener {

	private OptionsDialog owner;

	private final JComboBox combo;

	SecondActionComboListener(OptionsDialog owner, JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
	}

	public final void itemStateChanged(ItemEvent event) {

		// The indexes rely on the combo listing its items in that order; any other index, such as
		// -1, keeps the previous value.
		if (combo.getSelectedIndex() == 0)
			owner.alertBackDateAction = "ALLOW";
		else if (combo.getSelectedIndex() == 1)
			owner.alertBackDateAction = "ALERT";
		else if (combo.getSelectedIndex() == 2)
			owner.alertBackDateAction = "DISALLOW";
	}
}
