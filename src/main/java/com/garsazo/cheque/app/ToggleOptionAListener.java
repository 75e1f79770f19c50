/*
 * Copies the crossed check box's state into the cheque's crossed flag on each click, then
 * refreshes the preview to show the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionAListener implements ActionListener {
	private ChequeDialog frame;
	ToggleOptionAListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (frame.crossedBox.isSelected()) {
			frame.cheque.setCrossed(true);
		} else {
			frame.cheque.setCrossed(false);
		}
		frame.refreshPreview();
	}
}
