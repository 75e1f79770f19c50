/*
 * Mirrors the option check box into the cheque's non-negotiable flag on each click, then refreshes
 * the preview so it shows the new setting.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionCListener implements ActionListener {
	private ChequeDialog frame;
	ToggleOptionCListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (frame.optionBox.isSelected()) {
			frame.cheque.setNonNegotiable(true);
		} else {
			frame.cheque.setNonNegotiable(false);
		}
		frame.refreshPreview();
	}
}
