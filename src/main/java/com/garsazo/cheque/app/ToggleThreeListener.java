package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener on the flagBoxJ check box that passes the state of
 * that check box to the voucher on every check or uncheck.
 *
 */
final class ToggleThreeListener implements ActionListener {

	private PaymentVoucherLayout form = null;
	
	ToggleThreeListener(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// The voucher flag is copied from the box after each click, so it always matches flagBoxJ
		// once the action has fired.
		if(!form.frame.flagBoxJ.isSelected()) {
			form.frame.voucher.setFlagJ(false);
		}
		else {
			form.frame.voucher.setFlagJ(true);
		}
	}
}
