/*
 * Action handler that disposes the cheque options dialog; it calls nothing that would store
 * settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private ChequeOptionsDialog form;

	CloseActionListener(ChequeOptionsDialog form) {
		this.form = form;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.form.dispose();
	}
}
