/*
 * Handles a cheque editor's date button. It opens a DateChooserDialog seeded with today when the
 * cheque's date is below StringUtils.cutoffMillis, and with the stored day otherwise, using the
 * template's date format and separator. On confirmation it checks the picked date against the
 * start of today and a limit 180 days ahead, under MainFrame's alertMode and backDateAlert
 * settings. It then writes the date into the three text fields and the cheque and has the owner
 * redraw the front. The two branches differ only in the seed date.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;

final class DateChooserListener implements ActionListener {

	private ChequeEditor owner;
	private final JTextField dayField;
	private final JTextField monthField;
	private final JTextField yearField;

	DateChooserListener(ChequeEditor owner, final JTextField day, final JTextField month, final JTextField year) {
		super();
		this.owner = owner;
		this.dayField = day;
		this.monthField = month;
		this.yearField = year;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.cheque.getDate().getTime() < StringUtils.cutoffMillis) {
			final GregorianCalendar today = new GregorianCalendar();
			// The today calendar carries the current time of day as well as the date.
			final DateChooserDialog picker = new DateChooserDialog(this.owner, today, this.owner.chequeTemplate.getDateFormat(), this.owner.chequeTemplate.getDateSeparator());
			final int action = picker.showDialog();
			// Any result other than 1 leaves the fields, the cheque and the drawing untouched.
			if (action == 1) {
				final GregorianCalendar picked = picker.getSelectedDate();
				if (picked != null) {
					// start of today and end of the day 180 days ahead
					Calendar todayStart = Calendar.getInstance();
					// todayStart is the start of today.
					todayStart.set(Calendar.HOUR_OF_DAY, 0);
					todayStart.set(Calendar.MINUTE, 0);
					todayStart.set(Calendar.SECOND, 0);
					todayStart.set(Calendar.MILLISECOND, 0);
					Calendar farLimit = Calendar.getInstance();
					farLimit.set(Calendar.HOUR_OF_DAY, 23);
					farLimit.set(Calendar.MINUTE, 59);
					farLimit.set(Calendar.SECOND, 59);
					farLimit.set(Calendar.MILLISECOND, 999);
					// farLimit is the last millisecond of the day 180 days from today.
					farLimit.add(Calendar.DAY_OF_MONTH, 180);
					// In DISALLOW mode the handler returns before the fields, the date or the save
					// are touched. alertMode governs future dates and backDateAlert governs back
					// dates.
					if (picked.after(farLimit) && MainFrame.alertMode.equals("DISALLOW")) {
						final String[] message = { this.owner.messages.getString("optionFrame.alert180DateDisallow") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
						return;
					}
					else if (picked.before(todayStart) && MainFrame.backDateAlert.equals("DISALLOW")) {
						final String[] message = { this.owner.messages.getString("optionFrame.alertBackDateDisallow") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
						return;
					}
					// MONTH is zero-based and passed to formatMonth.
					this.dayField.setText(String.valueOf(picked.get(Calendar.YEAR)));
					this.monthField.setText(String.valueOf(StringUtils.formatMonth(picked.get(Calendar.MONTH))));
					this.yearField.setText(String.valueOf(StringUtils.formatDay(picked.get(Calendar.DAY_OF_MONTH))));
					// 43,200,000 ms is 12 hours, so the stored timestamp lies 12 hours after the
					// picked calendar time; a picked midnight becomes midday of that day.
					this.owner.cheque.setDate(new Timestamp(picked.getTimeInMillis() + 43200000L));
					// In ALERT mode the date has already been written and is kept; the message
					// only informs the user.
					if (picked.after(farLimit) && MainFrame.alertMode.equals("ALERT")) {
						final String[] message = { this.owner.messages.getString("chequeFrame.faraway") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
					if (picked.before(todayStart) && MainFrame.backDateAlert.equals("ALERT")) {
						final String[] message = { this.owner.messages.getString("chequeFrame.backdate") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
				} else {
					// A confirmed dialog with no selected date clears all three fields and stores
					// the epoch-zero timestamp.
					this.dayField.setText("");
					this.monthField.setText("");
					this.yearField.setText("");
					// On the next click this epoch-zero value is compared with cutoffMillis to
					// choose the picker's seed.
					this.owner.cheque.setDate(new Timestamp(0L));
				}
				// This runs after an accepted or cleared date, but not after a DISALLOW return.
				this.owner.renderFront(true);
			}
		} else {
			// Seeds the picker with the stored date's year, month and day at midnight in the
			// default calendar, dropping its time of day.
			final Calendar stored = Calendar.getInstance();
			stored.setTimeInMillis(this.owner.cheque.getDate().getTime());
			final GregorianCalendar storedDay = new GregorianCalendar(stored.get(Calendar.YEAR), stored.get(Calendar.MONTH), stored.get(Calendar.DAY_OF_MONTH));
			final DateChooserDialog picker = new DateChooserDialog(this.owner, storedDay, this.owner.chequeTemplate.getDateFormat(), this.owner.chequeTemplate.getDateSeparator());
			final int action = picker.showDialog();
			if (action == 1) {
				final GregorianCalendar picked = picker.getSelectedDate();
				if (picked != null) {
					// start of today and end of the day 180 days ahead
					Calendar todayStart = Calendar.getInstance();
					todayStart.set(Calendar.HOUR_OF_DAY, 0);
					todayStart.set(Calendar.MINUTE, 0);
					todayStart.set(Calendar.SECOND, 0);
					todayStart.set(Calendar.MILLISECOND, 0);
					Calendar farLimit = Calendar.getInstance();
					farLimit.set(Calendar.HOUR_OF_DAY, 23);
					farLimit.set(Calendar.MINUTE, 59);
					farLimit.set(Calendar.SECOND, 59);
					farLimit.set(Calendar.MILLISECOND, 999);
					farLimit.add(Calendar.DAY_OF_MONTH, 180);
					// Same checks, field updates, 12-hour offset and alerts as in the today-seeded
					// branch above.
					if (picked.after(farLimit) && MainFrame.alertMode.equals("DISALLOW")) {
						final String[] message = { this.owner.messages.getString("optionFrame.alert180DateDisallow") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
						return;
					}
					else if (picked.before(todayStart) && MainFrame.backDateAlert.equals("DISALLOW")) {
						final String[] message = { this.owner.messages.getString("optionFrame.alertBackDateDisallow") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
						return;
					}
					this.dayField.setText(String.valueOf(picked.get(Calendar.YEAR)));
					this.monthField.setText(String.valueOf(StringUtils.formatMonth(picked.get(Calendar.MONTH))));
					this.yearField.setText(String.valueOf(StringUtils.formatDay(picked.get(Calendar.DAY_OF_MONTH))));
					this.owner.cheque.setDate(new Timestamp(picked.getTimeInMillis() + 43200000L));
					if (picked.after(farLimit) && MainFrame.alertMode.equals("ALERT")) {
						final String[] message = { this.owner.messages.getString("chequeFrame.faraway") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
					if (picked.before(todayStart) && MainFrame.backDateAlert.equals("ALERT")) {
						final String[] message = { this.owner.messages.getString("chequeFrame.backdate") };
						final MessageDialog messageDialog = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								message, null, ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
				} else {
					this.dayField.setText("");
					this.monthField.setText("");
					this.yearField.setText("");
					this.owner.cheque.setDate(new Timestamp(0L));
				}
				this.owner.renderFront(true);
			}
		}
	}
}
