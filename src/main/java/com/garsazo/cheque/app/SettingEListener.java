/*
 * Copies the chequeStatusBox selection into the cheque's first-payee-only flag on each action
 * event, then redraws the front with renderFront(false) so the preview follows the checkbox.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingEListener implements ActionListener {

	private ChequeEditor window = null;

	SettingEListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (window.chequeStatusBox.isSelected()) {
			window.cheque.setFirstPayeeOnly(true);
		} else {
			window.cheque.setFirstPayeeOnly(false);
		}
		window.renderFront(false);
	}
}
