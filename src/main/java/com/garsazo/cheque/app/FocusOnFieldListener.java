/*
 * Action listener that moves keyboard focus to the cheque dialog's audit code field when its
 * component fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusOnFieldListener implements ActionListener {

	private ChequeDialog frame;

	FocusOnFieldListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		frame.auditCodeField.requestFocus();
	}
}
