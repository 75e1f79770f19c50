/*
 * Copies the integer the spinner now shows into the account value of the dialog it was built with,
 * on every change the spinner reports.
 */
package com.garsazo.cheque.app;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerChangeListener implements ChangeListener {
	private AccountDialog options;
	SpinnerChangeListener(AccountDialog options) {
		this.options = options;
	}
	@Override
	public final void stateChanged(ChangeEvent event) {
		JSpinner spinner = (JSpinner) event.getSource();
		options.account.setValue(((Integer) spinner.getValue()).intValue());
	}
}
