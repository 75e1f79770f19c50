/*
 * Opens the payee edit dialog pre-filled with the payee text currently in the editor. A
 * PayeeListDialog is constructed and passed to the edit dialog, but only the edit dialog's
 * buildDialog is called here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Customer;

final class ImportChequeAction implements ActionListener {

	private ChequeEditor window = null;

	ImportChequeAction(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PayeeListDialog dialog = new PayeeListDialog(window, window.messages, true, "chq");
		Customer customer = new Customer();
		// Takes the raw, untrimmed field text.
		customer.setPayee(window.payeeField.getText());
		PayeeEditDialog editDialog = new PayeeEditDialog(dialog, window, window.messages, customer);
		editDialog.buildDialog();
	}
}
