/*
 * Checkbox handler that keeps the options dialog's starPayee flag and the enabled state of the
 * related combo in step. When the box is ticked both are on; when it is cleared both are off, so
 * the combo cannot be edited while the option is unused.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class ChequeOptionsEnableListener implements ActionListener {
	private ChequeOptionsDialog form;
	private final JCheckBox enableCheckBox;
	private final JComboBox targetCombo;

	ChequeOptionsEnableListener(ChequeOptionsDialog form, JCheckBox enableCheckBox, JComboBox targetCombo) {
		this.form = form;
		this.enableCheckBox = enableCheckBox;
		this.targetCombo = targetCombo;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (this.enableCheckBox.isSelected()) {
			this.form.starPayee = true;
			this.targetCombo.setEnabled(true);
		} else {
			this.form.starPayee = false;
			this.targetCombo.setEnabled(false);
		}
	}
}
