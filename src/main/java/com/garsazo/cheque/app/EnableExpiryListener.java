package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Purpose:</b> enables expiry setting.<br>
 * 
 */
final class EnableExpiryListener implements ActionListener {

	/**
	 * parent frame reference.
	 */
	private ItemEditor dialog;

	/**
	 * creates.
	 * 
	 * @param owner
	 *            parent reference
	 */
	EnableExpiryListener(final ItemEditor owner) {
		super();
		this.dialog = owner;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent event) {
		// Only marks the template as expiring and enables the picker. The stored date stays as it
		// was until the picker sets one.
		if (this.dialog.dateRadio.isSelected()) {
			this.dialog.template.setExpiring(true);
			this.dialog.calendarButton.setEnabled(true);
		}
	}
}
