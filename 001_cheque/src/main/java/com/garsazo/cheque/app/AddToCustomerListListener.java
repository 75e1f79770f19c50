/*
 * Copies the reference field and the three address lines from the frame into a new Payee2, then
 * opens a CustomerDialog prefilled with it. The dialog is created as an inner object of a fresh
 * PayeeListDialog for the same frame and messages.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Payee2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddToCustomerListListener implements ActionListener 
{
	private PaymentVoucherSetup setup;
	AddToCustomerListListener(PaymentVoucherSetup setup) { this.setup = setup; }
	
	@Override
	public final void actionPerformed(ActionEvent event) 
	{
		Payee2	validPayee = new Payee2();

		validPayee.setPayee(setup.frame.referenceField.getText());
		validPayee.setAddress1(setup.frame.addressLine1Field.getText());
		validPayee.setAddress2(setup.frame.addressLine2Field.getText());
		validPayee.setAddress3(setup.frame.addressLine3Field.getText());
		
		(new PayeeListDialog(setup.frame, setup.frame.messages)).new CustomerDialog(setup.frame, setup.frame.messages, validPayee).buildLayout();
	}
}
