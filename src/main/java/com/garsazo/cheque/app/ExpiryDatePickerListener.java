/*
 * Opens a date chooser seeded from the template's expiry date and, when it returns 1, copies the
 * choice into the dialog's read-only year, month and day fields and the template's expiry
 * timestamp. A null selection blanks those fields and stores timestamp 0, the same reset
 * ClearExpiryListener does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.DateChooserDialog;

/**
 * <b>Purpose:</b> launches date picker.<br>
 * 
 */
final class ExpiryDatePickerListener implements ActionListener {

	/**
	 * owner dialog.
	 */
	private ItemEditor dialog;

	/**
	 * creates date picker.
	 * 
	 * @param owner
	 *            source dialog
	 */
	ExpiryDatePickerListener(final ItemEditor owner) {
		super();
		this.dialog = owner;

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent event) {

		GregorianCalendar calendar;

		// an expiry date within the first day of the epoch counts as unset
		if (this.dialog.template.getExpiryDate().getTime() < 86400000L) {
			// An unset expiry starts the chooser at the current date and time.
			calendar = new GregorianCalendar();
		} else {
			// Rebuilding from year, month and day alone drops the time of day, so a stored 14:30
			// expiry opens the chooser at midnight of that date.
			Calendar today = Calendar.getInstance();
			today.setTimeInMillis(this.dialog.template.getExpiryDate()
					.getTime());
			calendar = new GregorianCalendar(today.get(Calendar.YEAR), today
					.get(Calendar.MONTH), today.get(Calendar.DATE));
		}

		// The throwaway frame owns the chooser and is disposed even if display throws.
		JFrame owner = new JFrame();
		DateChooserDialog d = new DateChooserDialog(owner, calendar);
		int ret;
		try {
			ret = d.display();
		} finally {
			owner.dispose();
		}

		// 1 means a date was chosen
		if (ret == 1) {
			java.util.GregorianCalendar underlying;
			underlying = d.getSelectedDate();
			if (underlying != null) {
				this.dialog.yearField.setText(new StringBuilder().append(
						underlying.get(Calendar.YEAR)).toString());
				// Calendar.MONTH is zero-based, so March reads 2 and is shown as "3".
				this.dialog.monthField.setText(new StringBuilder().append(
						underlying.get(Calendar.MONTH) + 1).toString());
				this.dialog.dayField.setText(new StringBuilder().append(
						underlying.get(Calendar.DATE)).toString());
				this.dialog.template.setExpiryDate(new Timestamp(underlying
						.getTimeInMillis()));
			} else {
				// A null selection clears the expiry rather than keeping the old one.
				this.dialog.yearField.setText("");
				this.dialog.monthField.setText("");
				this.dialog.dayField.setText("");
				this.dialog.template.setExpiryDate(new Timestamp(0L));
			}
		}
	}
}
