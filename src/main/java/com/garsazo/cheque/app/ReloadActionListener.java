/*
 * Runs the cheque options dialog's saveSettings when the attached control fires its action event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
	private ChequeOptionsDialog form;

	ReloadActionListener(ChequeOptionsDialog form) {
		this.form = form;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.form.saveSettings();
	}
}
