/*
 * Copies the payeeOnlyBox selection into the cheque's non-negotiable flag on each action event,
 * then redraws the front with renderFront(false) so the preview follows the checkbox.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingDListener implements ActionListener {

	private ChequeEditor window = null;

	SettingDListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (window.payeeOnlyBox.isSelected()) {
			window.cheque.setNonNegotiable(true);
		} else {
			window.cheque.setNonNegotiable(false);
		}
		window.renderFront(false);
	}
}
