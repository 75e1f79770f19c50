package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener on the flagBoxK check box that passes the state of
 * that check box to the voucher on every check or uncheck.
 *
 */
final class ToggleFourListener implements ActionListener {

	private PaymentVoucherLayout form = null;
	
	ToggleFourListener(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// The voucher flag is copied from the box after each click, so it always matches flagBoxK
		// once the action has fired.
		if(!form.frame.flagBoxK.isSelected()) {
			form.frame.voucher.setFlagK(false);
		}
		else {
			form.frame.voucher.setFlagK(true);
		}
	}
}
