/*
 * Sets the options dialog's starPayeePosition from a combo box. Index 1 gives AFTER; every other
 * index, including 0 and -1 with nothing selected, gives BEFORE_AFTER.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class TimingComboListener implements ItemListener {
	private ChequeOptionsDialog form;
	private final JComboBox timingCombo;

	TimingComboListener(ChequeOptionsDialog form, JComboBox timingCombo) {
		this.form = form;
		this.timingCombo = timingCombo;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Only index 1 is tested, so any entries added beyond it also fall into BEFORE_AFTER.
		if (this.timingCombo.getSelectedIndex() == 1) {
			this.form.starPayeePosition = "AFTER";
		} else {
			this.form.starPayeePosition = "BEFORE_AFTER";
		}
	}
}
