package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Purpose:</b> closes template edit screen.<br>
 * 
 */
final class CancelTemplateListener implements ActionListener {

	/**
	 * parent dialog.
	 */
	private ItemEditor dialog;

	/**
	 * main constructor.
	 * 
	 * @param owner
	 *            parent dialog
	 */
	CancelTemplateListener(final ItemEditor owner) {
		super();
		this.dialog = owner;
	}

	/**
	 * closes.
	 * 
	 * @param evt
	 *            invocation event
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Both lines run before this event returns, so the caller of the modal buildUi sees
		// confirmed as false.
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}

}
