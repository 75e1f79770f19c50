package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *	A change listener that passes the trimmed description to the voucher
 *	on every change.
 *	
 */
final class TrimmedFieldListener implements DocumentListener {

	private PaymentVoucherLayout form = null;
	
	TrimmedFieldListener(PaymentVoucherLayout form) {
		this.form = form;
	}

	public final void insertUpdate(DocumentEvent e) {
		sendTrimmedField();
	}

	public final void removeUpdate(DocumentEvent e) {
		sendTrimmedField();
	}

	public final void changedUpdate(DocumentEvent e) {
		sendTrimmedField();
	}

	
	/**
	 * Sends the full trimmed text of the area, not the changed fragment, so the voucher always
	 * holds the current description.
	 */
	private void sendTrimmedField() {
		form.frame.voucher.setCustomerBox(form.frame.descriptionArea.getText().trim());
	}
}
