/*
 * Copies the chequeCopyBox selection into the cheque's payable-on-date-only flag on each action
 * event, then redraws the front with renderFront(false) so the preview follows the checkbox
 * immediately.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingFListener implements ActionListener {

	private ChequeEditor window = null;

	SettingFListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (window.chequeCopyBox.isSelected()) {
			window.cheque.setPayableOnDateOnly(true);
		} else {
			window.cheque.setPayableOnDateOnly(false);
		}
		window.renderFront(false);
	}
}
