/*
 * Keeps an account dialog's overdraft checkbox, credit-limit field and account model in step.
 * Checking the box sets overdraft and enables the field. Unchecking clears overdraft, disables the
 * field, zeroes the credit limit and shows 0 formatted by the given DecimalFormat, for example
 * "0.00" for the pattern "#,##0.00".
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

final class ToggleFieldListener implements ItemListener {
	private AccountDialog owner;
	private final JCheckBox checkBox;
	private final JTextField amountField;
	private final DecimalFormat format;
	
	ToggleFieldListener(AccountDialog owner,JCheckBox checkBox,JTextField amountField,DecimalFormat format) {
		this.owner        = owner;
		this.checkBox     = checkBox;
		this.amountField  = amountField;
		this.format       = format;
	}
	
	public final void itemStateChanged(ItemEvent e) {
		if (checkBox.isSelected()) {
			owner.account.setOverdraft(true);
			amountField.setEnabled(true);
		}
		else {
			owner.account.setOverdraft(false);			
			amountField.setEnabled(false);
			owner.account.setCreditLimit(0.0);
			amountField.setText(this.format.format(0));
		}
	}
}
