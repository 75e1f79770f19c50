/*
 * Opens a PayeeListDialog for the frame with the flag true and the same "pav" prefix the voucher
 * setup uses, and leaves all further work to that dialog's showDialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//--------------------------------------
// Load from customer list
//--------------------------------------

final class LoadFromCustomerListListener implements ActionListener  
{
	private PaymentVoucherSetup setup;
	LoadFromCustomerListListener(PaymentVoucherSetup setup) { this.setup = setup; }

	@Override
	public final void actionPerformed(ActionEvent event) 
	{
		PayeeListDialog	payeeListDialog = new PayeeListDialog(setup.frame, setup.frame.messages, true, "pav");
		payeeListDialog.showDialog(); 
	}
}
