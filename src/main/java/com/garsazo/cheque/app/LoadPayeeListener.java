package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Purpose:</b> Launches payee list.<br>
 * 
 */
final class LoadPayeeListener implements ActionListener {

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
	LoadPayeeListener(final ItemEditor owner) {
		super();
		this.frame = owner;
	}

	/**
	 * launches dialog.
	 * 
	 * @param evt
	 *            invocation event
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// The list dialog gets chequeFrame, the owner of the shared payee field. This listener
		// reads nothing back after the list closes.
		PayeeListDialog d = new PayeeListDialog(this.frame.chequeFrame,
				this.frame.ownerFrame, this.frame.messages, true, "iss");
		d.buildDialog();
	}
}
