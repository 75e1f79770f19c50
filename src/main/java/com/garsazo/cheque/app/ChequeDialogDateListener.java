/*
 * Opens a date picker on the cheque's date and applies the choice to the year, month and day
 * fields and to the cheque. Dates past the 180-day limit or before today are refused or only
 * warned about, according to MainFrame's alert settings. A null selection empties the fields and
 * stores time zero. The preview is redrawn on every path except a refusal.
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

final class ChequeDialogDateListener implements ActionListener {
	private ChequeDialog frame;
	private final JTextField yearField;
	private final JTextField monthField;
	private final JTextField dayField;

	ChequeDialogDateListener(ChequeDialog frame, JTextField year, JTextField month,
			JTextField day) {
		this.frame = frame;
		yearField = year;
		monthField = month;
		dayField = day;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		DateChooserDialog datePickerDialog;
		GregorianCalendar initialDate;
		// Dates before StringUtils.cutoffMillis are not used; the picker then starts on the
		// current date.
		if (frame.cheque.getDate().getTime() < StringUtils.cutoffMillis) {
			initialDate = new GregorianCalendar();
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(frame.cheque.getDate().getTime());
			// The time of day is dropped.
			initialDate = new GregorianCalendar(
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		// Only a result of 1 from showDialog applies a choice; any other result skips straight to
		// the preview redraw.
		if ((datePickerDialog = new DateChooserDialog(frame.owner,
				initialDate)).showDialog() == 1) {
			GregorianCalendar selectedDate;
			if ((selectedDate = datePickerDialog.getSelectedDate()) != null) {
				Calendar todayCal;
				todayCal = Calendar
						.getInstance();
				todayCal.set(Calendar.HOUR_OF_DAY, 0);
				// todayCal is midnight today.
				todayCal.set(Calendar.MINUTE, 0);
				todayCal.set(Calendar.SECOND, 0);
				todayCal.set(Calendar.MILLISECOND, 0);
				// futureLimitCal becomes the last millisecond of the day 180 days ahead.
				Calendar futureLimitCal = Calendar.getInstance();
				futureLimitCal.set(Calendar.HOUR_OF_DAY, 23);
				futureLimitCal.set(Calendar.MINUTE, 59);
				futureLimitCal.set(Calendar.SECOND, 59);
				futureLimitCal.set(Calendar.MILLISECOND,
						999);
				// Adding to DAY_OF_MONTH carries into later months and years, so the limit is
				// exactly 180 days ahead.
				futureLimitCal.add(Calendar.DAY_OF_MONTH, 180);
				MessageDialog messageDialog;
				String[] lines;
				// In DISALLOW mode a too-far or past date shows a message and returns before any
				// field or the cheque changes.
				if (selectedDate.after(futureLimitCal)
						&& MainFrame.alertMode.equals("DISALLOW")) {
					messageDialog = new MessageDialog(frame,
							frame.messages,
							frame.messages.getString("chequeFrame.cheque"),
							frame.messages.getString("tip.attention"), lines = new String[] { frame.messages
									.getString("optionFrame.alert180DateDisallow"), },
							null,
							ImageLoader.loadIcon("images/info32.png"));
					messageDialog.setVisible(true);
					return;
				} else if (selectedDate.before(todayCal)
						&& MainFrame.backDateAlert.equals("DISALLOW")) {
					messageDialog = new MessageDialog(frame,
							frame.messages,
							frame.messages.getString("chequeFrame.cheque"),
							frame.messages.getString("tip.attention"), lines = new String[] { frame.messages
									.getString("optionFrame.alertBackDateDisallow"), },
							null,
							ImageLoader.loadIcon("images/info32.png"));
					messageDialog.setVisible(true);
					return;
				} else {
					// Calendar.MONTH is zero-based, and formatMonth receives it unchanged.
					yearField.setText(String.valueOf(selectedDate.get(Calendar.YEAR)));
					monthField
							.setText(String.valueOf(StringUtils
									.formatMonth(selectedDate.get(Calendar.MONTH))));
					dayField.setText(String.valueOf(StringUtils
							.formatDay(selectedDate.get(Calendar.DAY_OF_MONTH))));
					// 43200000 ms is 12 hours, so a picked date at midnight is stored at noon of
					// that day.
					frame.cheque.setDate(new Timestamp(selectedDate
							.getTimeInMillis() + 43200000));
					// In ALERT mode the date is kept and only a warning follows; the two warnings
					// never fire together, as a date cannot be both past and beyond the limit.
					if (selectedDate.after(futureLimitCal)
							&& MainFrame.alertMode.equals("ALERT")) {
						messageDialog = new MessageDialog(
								frame,
								frame.messages,
								frame.messages.getString("chequeFrame.cheque"),
								frame.messages.getString("tip.attention"),
								lines = new String[] { frame.messages
										.getString("chequeFrame.faraway"), },
								null,
								ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
					if (selectedDate.before(todayCal)
							&& MainFrame.backDateAlert.equals("ALERT")) {
						messageDialog = new MessageDialog(
								frame,
								frame.messages,
								frame.messages.getString("chequeFrame.cheque"),
								frame.messages.getString("tip.attention"),
								lines = new String[] { frame.messages
										.getString("chequeFrame.backdate"), },
								null,
								ImageLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
				}
			} else {
				// A null selection from an accepted picker clears all three fields and stores the
				// epoch, time 0, as the date.
				yearField.setText("");
				monthField.setText("");
				dayField.setText("");
				frame.cheque.setDate(new Timestamp(0));
			}
		}
		// Also reached after a cancelled picker, so the preview is redrawn even when nothing
		// changed.
		frame.refreshPreview();
	}
}
