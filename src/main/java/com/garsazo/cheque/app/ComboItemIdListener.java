package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account2;

/**
 *	Passes the name of the stamp selected in a combo box to the voucher.
 */
final class ComboItemIdListener implements ItemListener {

	private PaymentVoucherLayout form = null;
	private final JComboBox combo;
	
	ComboItemIdListener(PaymentVoucherLayout form, JComboBox combo) {

		this.form = form;
		this.combo = combo;
	}

	public final void itemStateChanged(ItemEvent e) {
		
		// Runs for both the deselect and the select event of a change; each reads the current
		// selection, which must be an Account2.
		form.frame.voucher.setStamp(
				((Account2)combo.getSelectedItem()).getName()
		);
	}
}
