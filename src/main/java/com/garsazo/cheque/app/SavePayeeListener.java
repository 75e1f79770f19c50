package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.Payee2;

/**
 * <b>Purpose:</b> Boots payee save dialog.<br>
 * 
 */
final class SavePayeeListener implements ActionListener {

	/**
	 * parent frame.
	 */
	private ItemEditor frame;

	/**
	 * creates listener.
	 * 
	 * @param owner
	 *            parent frame
	 */
	SavePayeeListener(final ItemEditor owner) {
		super();
		this.frame = owner;
	}

	/**
	 * boots dialog.
	 * 
	 * @param evt
	 *            invocation event
	 */
	public final void actionPerformed(final ActionEvent evt) {
		PayeeListDialog pld = new PayeeListDialog(this.frame.chequeFrame,
				this.frame.ownerFrame, this.frame.messages, true, "iss");

		// The new payee is prefilled from the shared payee field. The list dialog only parents the
		// customer dialog, and nothing is written back to the field.
		Payee2 payee = new Payee2();
		payee.setPayee(this.frame.chequeFrame.payeeField.getText());
		CustomerDialog pd = new CustomerDialog(pld, this.frame.ownerFrame,
				this.frame.messages, payee);
		pd.buildLayout();
	}
}
