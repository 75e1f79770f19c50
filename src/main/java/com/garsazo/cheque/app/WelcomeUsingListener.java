/*
 * Start button handler: it saves the welcome setting through closeWizard, which also closes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WelcomeUsingListener implements ActionListener {

	private WelcomeDialog dialog;

	WelcomeUsingListener(final WelcomeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		this.dialog.closeWizard();
	}
}
