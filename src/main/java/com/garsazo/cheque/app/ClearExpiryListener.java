package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;

/**
 * <b>Purpose:</b> clears template expiry date.<br>
 * 
 */
final class ClearExpiryListener implements ActionListener {

	/**
	 * owner dialog.
	 */
	private ItemEditor dialog;

	/**
	 * main constructor.
	 * 
	 * @param owner
	 *            parent dialog
	 */
	ClearExpiryListener(final ItemEditor owner) {
		super();
		this.dialog = owner;
	}

	/**
	 * executes.
	 * 
	 * @param event
	 *            invocation event
	 */
	public final void actionPerformed(final ActionEvent event) {
		// Acts only when the never button ends up selected. Expiry date 0 is the unset value that
		// the date picker treats as no date.
		if (this.dialog.neverRadio.isSelected()) {
			this.dialog.template.setExpiring(false);
			this.dialog.yearField.setText("");
			this.dialog.monthField.setText("");
			this.dialog.dayField.setText("");
			this.dialog.template.setExpiryDate(new Timestamp(0L));
			this.dialog.calendarButton.setEnabled(false);
		}
	}
}
