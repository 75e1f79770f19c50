/*
 * Copies the ownRemarksBox selection into the cheque's not-transferable flag on each action event,
 * then redraws the front with renderFront(false) so the preview follows the checkbox.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingGListener implements ActionListener {

	private ChequeEditor window = null;

	SettingGListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (window.ownRemarksBox.isSelected()) {
			window.cheque.setNotTransferable(true);
		} else {
			window.cheque.setNotTransferable(false);
		}
		window.renderFront(false);
	}
}
