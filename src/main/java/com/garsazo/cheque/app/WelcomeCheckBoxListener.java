/*
 * Keeps the welcome dialog's showWizard flag the inverse of the do-not-show checkbox, so a ticked
 * box means the welcome is not shown again. closeWizard saves the flag later.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class WelcomeCheckBoxListener implements ActionListener {

	private WelcomeDialog dialog;
	private final JCheckBox dontShow;

	WelcomeCheckBoxListener(final WelcomeDialog dialog, final JCheckBox dontShow) {
		this.dialog = dialog;
		this.dontShow = dontShow;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		if (this.dontShow.isSelected()) {
			this.dialog.showWizard = false;
		} else {
			this.dialog.showWizard = true;
		}
	}
}
