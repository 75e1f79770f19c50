/*
 * Maps the combo's selected index to OptionsDialog.chineseChingStyle: 0 gives CHINESE_CHING_1 and
 * 1 gives CHINESE_CHING_2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ChineseChingComboListener implements ItemListener {

	private OptionsDialog owner;

	private final JComboBox combo;

	ChineseChingComboListener(OptionsDialog owner, JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
	}

	public final void itemStateChanged(ItemEvent event) {

		// Any other index, such as -1 for no selection, leaves the current style unchanged.
		if (combo.getSelectedIndex() == 0)
			owner.chineseChingStyle = "CHINESE_CHING_1";
		else if (combo.getSelectedIndex() == 1)
			owner.chineseChingStyle = "CHINESE_CHING_2";
	}
}
