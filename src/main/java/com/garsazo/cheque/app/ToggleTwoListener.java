package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener on the flagBoxI check box that passes the state of
 * that check box to the voucher on every check or uncheck.
 *
 */
final class ToggleTwoListener implements ActionListener {

	private PaymentVoucherLayout form = null;
	
	ToggleTwoListener(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// The voucher flag is copied from the box after each click, so it always matches flagBoxI
		// once the action has fired.
		if(!form.frame.flagBoxI.isSelected()) {
			form.frame.voucher.setFlagI(false);
		}
		else {
			form.frame.voucher.setFlagI(true);
		}
	}
}
