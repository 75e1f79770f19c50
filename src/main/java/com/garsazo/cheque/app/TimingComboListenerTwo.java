/*
 * Sets the options dialog's starAmountWordPosition from a combo box. Index 1 gives AFTER; every
 * other index, including 0 and -1 with nothing selected, gives BEFORE_AFTER.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class TimingComboListenerTwo implements ItemListener {
	private ChequeOptionsDialog form;
	private final JComboBox timingCombo;

	TimingComboListenerTwo(ChequeOptionsDialog form, JComboBox timingCombo) {
		this.form = form;
		this.timingCombo = timingCombo;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Only index 1 is tested, so any entries added beyond it also map to BEFORE_AFTER.
		if (this.timingCombo.getSelectedIndex() == 1) {
			this.form.starAmountWordPosition = "AFTER";
		} else {
			this.form.starAmountWordPosition = "BEFORE_AFTER";
		}
	}
}
