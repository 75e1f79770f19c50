/*
 * Copies the bearer check box's state into the cheque's bearer flag on each click, then refreshes
 * the preview to show the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionBListener implements ActionListener {
	private ChequeDialog frame;
	ToggleOptionBListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (frame.bearerBox.isSelected()) {
			frame.cheque.setBearer(true);
		} else {
			frame.cheque.setBearer(false);
		}
		frame.refreshPreview();
	}
}
