package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *	Controller class that passes the amount in words text of the
 *	PaymentVoucherLayout form's frame to the voucher on every change.
 */
final class TextSyncListener2 implements DocumentListener {

	private PaymentVoucherLayout form = null;
	
	TextSyncListener2(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void changedUpdate(DocumentEvent e) {
		sendText();
	}

	public final void insertUpdate(DocumentEvent e) {
		sendText();
	}

	public final void removeUpdate(DocumentEvent e) {
		sendText();
	}
	
	/**
	 * Unlike the description and the voucher number, the amount in words is passed untrimmed, with
	 * leading and trailing spaces kept.
	 */
	private void sendText() {
		form.frame.voucher.setBank(form.frame.bankField.getText());
	}
}
