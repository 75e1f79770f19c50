package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Passes the text selected in a combo box to the voucher.
 *
 */
final class ComboNameListener implements ItemListener {

	private PaymentVoucherLayout form = null;
	private final JComboBox combo;
	
	ComboNameListener(PaymentVoucherLayout form, JComboBox combo) {
		this.form = form;
		this.combo = combo;
	}

	public final void itemStateChanged(ItemEvent e) {
		// Runs on deselect and select alike; every item must be a String for this cast to succeed.
		form.frame.voucher.setSelectedName((String)combo.getSelectedItem());
	}
}
