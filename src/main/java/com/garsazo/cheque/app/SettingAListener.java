/*
 * Copies the bearerBox selection into the cheque's bearer flag on each action event, then redraws
 * the front with renderFront(false) so the preview follows the checkbox.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingAListener implements ActionListener {

	private ChequeEditor window = null;

	SettingAListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (window.bearerBox.isSelected()) {
			window.cheque.setBearer(true);
		} else {
			window.cheque.setBearer(false);
		}
		window.renderFront(false);
	}
}
