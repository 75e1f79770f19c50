/*
 * Mirrors the signature check box into the cheque's first-payee-only flag on each click, then
 * refreshes the preview so it shows the new setting.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionEListener implements ActionListener {
	private ChequeDialog frame;

	ToggleOptionEListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		if (this.frame.signatureBox.isSelected()) {
			this.frame.cheque.setFirstPayeeOnly(true);
		} else {
			this.frame.cheque.setFirstPayeeOnly(false);
		}
		this.frame.refreshPreview();
	}
}
