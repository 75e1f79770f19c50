/*
 * Copies the crossedBox selection into the cheque's crossed flag on each action event, then
 * redraws the front with renderFront(false) so the preview follows the checkbox.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingBListener implements ActionListener {

	private ChequeEditor window = null;

	SettingBListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (window.crossedBox.isSelected()) {
			window.cheque.setCrossed(true);
		} else {
			window.cheque.setCrossed(false);
		}
		window.renderFront(false);
	}
}
