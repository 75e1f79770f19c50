package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *	Open a number input dialog on the voucher number when an action is
 *	received, and apply the result if it is confirmed.
 */
final class ReformatActionListener implements ActionListener {

	private PaymentVoucherLayout form = null;
	
	ReformatActionListener(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void actionPerformed(ActionEvent e) {
		
		NumberInputDialog msg = new NumberInputDialog(form.frame,
				form.frame.messages,
				form.frame.voucherNumberField.getText()
		);
		msg.show();
		
		// A cancelled dialog leaves the field as it was; a confirmed number goes through setText,
		// so listeners on the field's document see it.
		if(! msg.isConfirmed()) return;
		
		form.frame.voucherNumberField.setText(msg.getNumber());
		
	}
}
