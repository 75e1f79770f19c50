/*
 * Checkbox handler that keeps the options dialog's starAmountWord flag and the enabled state of
 * its combo in step. Ticking the box turns both on, and clearing it turns both off, so the
 * position combo is editable only while the option is active.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class OptionCheckListener implements ActionListener {
	private ChequeOptionsDialog form;
	private final JCheckBox optionCheckBox;
	private final JComboBox optionCombo;

	OptionCheckListener(ChequeOptionsDialog form, JCheckBox optionCheckBox, JComboBox optionCombo) {
		this.form = form;
		this.optionCheckBox = optionCheckBox;
		this.optionCombo = optionCombo;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (this.optionCheckBox.isSelected()) {
			this.form.starAmountWord = true;
			this.optionCombo.setEnabled(true);
		} else {
			this.form.starAmountWord = false;
			this.optionCombo.setEnabled(false);
		}
	}
}
