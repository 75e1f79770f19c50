/*
 * Keeps the options dialog's empty-payee rule in step with a combo box. Indices 0, 1 and 2 map to
 * ALLOW, ALERT and DISALLOW; any other index, such as -1 with nothing selected, leaves it
 * unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class RuleComboListener implements ItemListener {
	private ChequeOptionsDialog form;
	private final JComboBox ruleCombo;

	RuleComboListener(ChequeOptionsDialog form, JComboBox ruleCombo) {
		this.form = form;
		this.ruleCombo = ruleCombo;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The current index is read, so the paired deselection and selection events store the same
		// value.
		if (this.ruleCombo.getSelectedIndex() == 0) {
			this.form.alertEmptyPayee = "ALLOW";
		} else if (this.ruleCombo.getSelectedIndex() == 1) {
			this.form.alertEmptyPayee = "ALERT";
		} else if (this.ruleCombo.getSelectedIndex() == 2) {
			this.form.alertEmptyPayee = "DISALLOW";
		}
	}
}
