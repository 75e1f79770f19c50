/*
 * Copies the account box's current item into the frame's report on each item event, so the report
 * follows the box.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class AccountItemListener implements ItemListener {
	private PaymentVoucherReportBuilder builder;
	private final JComboBox accountBox;

	AccountItemListener(PaymentVoucherReportBuilder builder,
			JComboBox accountBox) {
		this.builder = builder;
		this.accountBox = accountBox;
	}

	public final void itemStateChanged(ItemEvent e) {
		// Deselect events also run this; the report just takes the box's item at that moment.
		this.builder.frame.report.setAccount(
				(Account) this.accountBox.getSelectedItem());
	}
}
