/*
 * Keeps the options dialog's empty-amount rule in step with a combo box. Indices 0, 1 and 2 map to
 * ALLOW, ALERT and DISALLOW; any other index, such as -1 with nothing selected, leaves the rule
 * unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class AlternateRuleComboListener implements ItemListener {
	private ChequeOptionsDialog form;
	private final JComboBox ruleCombo;

	AlternateRuleComboListener(ChequeOptionsDialog form, JComboBox ruleCombo) {
		this.form = form;
		this.ruleCombo = ruleCombo;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Both the deselection and selection events read the combo's current index, so each stores
		// the same value.
		if (this.ruleCombo.getSelectedIndex() == 0) {
			this.form.alertEmptyAmount = "ALLOW";
		} else if (this.ruleCombo.getSelectedIndex() == 1) {
			this.form.alertEmptyAmount = "ALERT";
		} else if (this.ruleCombo.getSelectedIndex() == 2) {
			this.form.alertEmptyAmount = "DISALLOW";
		}
	}
}
