package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *	Open the PayeeListDialog in PAV mode when an action is received.
 */
final class PavOpenListener implements ActionListener {

	private PaymentVoucherLayout form = null;
	
	PavOpenListener(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void actionPerformed(ActionEvent e) {
		
		// A fresh dialog is created on every action and opened in the "pav" mode.
		final PayeeListDialog dialog = new PayeeListDialog(form.frame,
				form.frame.messages, true, "pav");
		dialog.buildDialog();
	}
}
