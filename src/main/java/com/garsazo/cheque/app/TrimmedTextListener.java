package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *	A change listener that passes the trimmed voucher number to the voucher
 *	on every change.
 *	
 */
final class TrimmedTextListener implements DocumentListener {

	private PaymentVoucherLayout form = null;
	
	TrimmedTextListener(PaymentVoucherLayout form) {
		this.form = form;
	}

	public final void insertUpdate(DocumentEvent e) {
		sendTrimmedText();
	}

	public final void removeUpdate(DocumentEvent e) {
		sendTrimmedText();
	}

	public final void changedUpdate(DocumentEvent e) {
		sendTrimmedText();
	}

	
	/**
	 * Called from all three document callbacks, so the voucher gets the whole trimmed field text
	 * after every insert, removal or attribute change.
	 */
	private void sendTrimmedText() {
		form.frame.voucher.setVoucherNumber(form.frame.voucherNumberField.getText().trim());
	}
}
