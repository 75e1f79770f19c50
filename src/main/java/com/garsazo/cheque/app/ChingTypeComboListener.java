/*
 * Maps the type combo's index to the options dialog's chineseChing setting: index 0 gives
 * CHINESE_CHING_1 and index 1 gives CHINESE_CHING_2. Any other index leaves the previous value in
 * place.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ChingTypeComboListener implements ItemListener {
	private ChequeOptionsDialog form;
	private final JComboBox typeCombo;

	ChingTypeComboListener(ChequeOptionsDialog form, JComboBox typeCombo) {
		this.form = form;
		this.typeCombo = typeCombo;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The current index is read, so the deselection and selection events both store the same
		// value.
		if (this.typeCombo.getSelectedIndex() == 0) {
			this.form.chineseChing = "CHINESE_CHING_1";
		} else if (this.typeCombo.getSelectedIndex() == 1) {
			this.form.chineseChing = "CHINESE_CHING_2";
		}
	}
}
