package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <b>Purpose:</b> updates payee.<br>
 * 
 */
final class PayeeListener implements DocumentListener {

	/**
	 * parent frame.
	 */
	private ItemEditor frame;

	/**
	 * main constructor.
	 * 
	 * @param owner
	 *            parent frame
	 */
	PayeeListener(final ItemEditor owner) {
		this.frame = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void insertUpdate(final DocumentEvent e) {
		syncPayee();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void removeUpdate(final DocumentEvent e) {
		syncPayee();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void changedUpdate(final DocumentEvent e) {
		syncPayee();
	}

	/**
	 * sets payee.
	 */
	private void syncPayee() {
		// Reads the field through chequeFrame, which owns it. Any change to that shared field,
		// whether typed or set by other code holding chequeFrame, reaches the template.
		this.frame.template.setCode(this.frame.chequeFrame.payeeField.getText());
	}
}
