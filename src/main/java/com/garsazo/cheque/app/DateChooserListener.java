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

/**
 * Picks the cheque date, applies the future and back-date policies, fills the three fields and
 * saves.
 */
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
		// A stored date below StringUtils.minDate counts as unset, so the picker opens at today.
		// Otherwise it opens at the stored day.
		if (this.owner.cheque.getDate().getTime() < StringUtils.cutoffMillis) {
			final GregorianCalendar g = new GregorianCalendar();
			final DateChooserDialog dtd = new DateChooserDialog(this.owner, g, this.owner.chequeTemplate.getDateFormat(), this.owner.chequeTemplate.getDateSeparator());
			final int action = dtd.showDialog();
			if (action == 1) {
				final GregorianCalendar c = dtd.getSelectedDate();
				if (c != null) {
					// start of today and end of the day 180 days ahead
					Calendar aft = Calendar.getInstance();
					// Calendar fields 11, 12, 13 and 14 are hour of day, minute, second and
					// millisecond, so aft is the start of today.
					aft.set(Calendar.HOUR_OF_DAY, 0);
					aft.set(Calendar.MINUTE, 0);
					aft.set(Calendar.SECOND, 0);
					aft.set(Calendar.MILLISECOND, 0);
					Calendar bef = Calendar.getInstance();
					bef.set(Calendar.HOUR_OF_DAY, 23);
					bef.set(Calendar.MINUTE, 59);
					bef.set(Calendar.SECOND, 59);
					bef.set(Calendar.MILLISECOND, 999);
					// Field 5 is day of month, so bef is the last millisecond of the day 180 days
					// from today.
					bef.add(Calendar.DAY_OF_MONTH, 180);
					// In DISALLOW mode the handler returns before the fields, the date or the save
					// are touched. alertMode governs future dates and allowMode governs back
					// dates.
					if (c.after(bef) && MainFrame.alertMode.equals("DISALLOW")) {
						final String[] t = { this.owner.messages.getString("optionFrame.alert180DateDisallow") };
						final MessageDialog dialog0 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t, null, ImageLoader.loadIcon("images/info32.png"));
						dialog0.setVisible(true);
						return;
					}
					else if (c.before(aft) && MainFrame.statusFilter.equals("DISALLOW")) {
						final String[] t = { this.owner.messages.getString("optionFrame.alertBackDateDisallow") };
						final MessageDialog dialog0 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t, null, ImageLoader.loadIcon("images/info32.png"));
						dialog0.setVisible(true);
						return;
					}
					// Calendar field 1 is YEAR, 2 is MONTH (zero-based, passed to formatMonth) and
					// 5 is DAY_OF_MONTH.
					this.dayField.setText(String.valueOf(c.get(Calendar.YEAR)));
					this.monthField.setText(String.valueOf(StringUtils.formatMonth(c.get(Calendar.MONTH))));
					this.yearField.setText(String.valueOf(StringUtils.formatDay(c.get(Calendar.DAY_OF_MONTH))));
					// 43200000 ms is 12 h, so noon of the picked day is stored. A shift of under
					// 12 hours keeps it on the same calendar day.
					this.owner.cheque.setDate(new Timestamp(c.getTimeInMillis() + 43200000L));
					// In ALERT mode the date is already stored and saved regardless, and the
					// warning follows.
					if (c.after(bef) && MainFrame.alertMode.equals("ALERT")) {
						final String[] t = { this.owner.messages.getString("chequeFrame.faraway") };
						final MessageDialog dialog0 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t, null, ImageLoader.loadIcon("images/info32.png"));
						dialog0.setVisible(true);
					}
					if (c.before(aft) && MainFrame.statusFilter.equals("ALERT")) {
						final String[] t = { this.owner.messages.getString("chequeFrame.backdate") };
						final MessageDialog dialog0 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t, null, ImageLoader.loadIcon("images/info32.png"));
						dialog0.setVisible(true);
					}
				} else {
					// Clearing the picker empties the fields and resets the date to Timestamp 0.
					this.dayField.setText("");
					this.monthField.setText("");
					this.yearField.setText("");
					this.owner.cheque.setDate(new Timestamp(0L));
				}
				// Saves only when the picker returned 1. DISALLOW returns earlier, so it never
				// saves.
				this.owner.renderFront(true);
			}
		} else {
			final Calendar g2 = Calendar.getInstance();
			g2.setTimeInMillis(this.owner.cheque.getDate().getTime());
			// The (year, month, day) constructor drops the time, including the 12 h added on save.
			// The rest mirrors the branch above.
			final GregorianCalendar g3 = new GregorianCalendar(g2.get(Calendar.YEAR), g2.get(Calendar.MONTH), g2.get(Calendar.DAY_OF_MONTH));
			final DateChooserDialog dtd2 = new DateChooserDialog(this.owner, g3, this.owner.chequeTemplate.getDateFormat(), this.owner.chequeTemplate.getDateSeparator());
			final int action2 = dtd2.showDialog();
			if (action2 == 1) {
				final GregorianCalendar c2 = dtd2.getSelectedDate();
				if (c2 != null) {
					// start of today and end of the day 180 days ahead
					Calendar aft2 = Calendar.getInstance();
					aft2.set(Calendar.HOUR_OF_DAY, 0);
					aft2.set(Calendar.MINUTE, 0);
					aft2.set(Calendar.SECOND, 0);
					aft2.set(Calendar.MILLISECOND, 0);
					Calendar bef2 = Calendar.getInstance();
					bef2.set(Calendar.HOUR_OF_DAY, 23);
					bef2.set(Calendar.MINUTE, 59);
					bef2.set(Calendar.SECOND, 59);
					bef2.set(Calendar.MILLISECOND, 999);
					bef2.add(Calendar.DAY_OF_MONTH, 180);
					if (c2.after(bef2) && MainFrame.alertMode.equals("DISALLOW")) {
						final String[] t2 = { this.owner.messages.getString("optionFrame.alert180DateDisallow") };
						final MessageDialog dialog2 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t2, null, ImageLoader.loadIcon("images/info32.png"));
						dialog2.setVisible(true);
						return;
					}
					else if (c2.before(aft2) && MainFrame.statusFilter.equals("DISALLOW")) {
						final String[] t2 = { this.owner.messages.getString("optionFrame.alertBackDateDisallow") };
						final MessageDialog dialog2 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t2, null, ImageLoader.loadIcon("images/info32.png"));
						dialog2.setVisible(true);
						return;
					}
					this.dayField.setText(String.valueOf(c2.get(Calendar.YEAR)));
					this.monthField.setText(String.valueOf(StringUtils.formatMonth(c2.get(Calendar.MONTH))));
					this.yearField.setText(String.valueOf(StringUtils.formatDay(c2.get(Calendar.DAY_OF_MONTH))));
					this.owner.cheque.setDate(new Timestamp(c2.getTimeInMillis() + 43200000L));
					if (c2.after(bef2) && MainFrame.alertMode.equals("ALERT")) {
						final String[] t2 = { this.owner.messages.getString("chequeFrame.faraway") };
						final MessageDialog dialog2 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t2, null, ImageLoader.loadIcon("images/info32.png"));
						dialog2.setVisible(true);
					}
					if (c2.before(aft2) && MainFrame.statusFilter.equals("ALERT")) {
						final String[] t2 = { this.owner.messages.getString("chequeFrame.backdate") };
						final MessageDialog dialog2 = new MessageDialog(this.owner, this.owner.messages, this.owner.messages.getString("chequeFrame.cheque"), this.owner.messages.getString("tip.attention"),
								t2, null, ImageLoader.loadIcon("images/info32.png"));
						dialog2.setVisible(true);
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
