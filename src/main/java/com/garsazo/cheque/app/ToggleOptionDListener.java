/*
 * Mirrors the post-dated check box into the cheque's payable-on-date-only flag on each click, then
 * refreshes the preview to show the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionDListener implements ActionListener {
	private ChequeDialog frame;
	ToggleOptionDListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (frame.postDatedBox.isSelected()) {
			frame.cheque.setPayableOnDateOnly(true);
		} else {
			frame.cheque.setPayableOnDateOnly(false);
		}
		frame.refreshPreview();
	}
}
