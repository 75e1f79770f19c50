package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener on the flagBoxH check box that passes the state of
 * that check box to the voucher on every check or uncheck. 
 *
 */
final class ToggleOneListener implements ActionListener {

	private PaymentVoucherLayout form = null;
	
	ToggleOneListener(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// The voucher flag is copied from the box after each click, so it always matches flagBoxH
		// once the action has fired.
		if(!form.frame.flagBoxH.isSelected()) {
			form.frame.voucher.setFlagH(false);
		}
		else {
			form.frame.voucher.setFlagH(true);
		}
	}
}
