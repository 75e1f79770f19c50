/*
 * Lets the user pick the cheque date in a calendar dialog and writes it to the year, month and day
 * fields and to the owner's cheque. A confirmed date fills them all, and a confirmed empty choice
 * clears them to a zero timestamp. The summary refreshes after every click, whether or not
 * anything was confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.IconLoader;

final class DateChooserAction implements ActionListener {
	private BatchChequeDialog owner;
	private final JTextField yearField;
	private final JTextField monthField;
	private final JTextField dayField;

	DateChooserAction(final BatchChequeDialog owner, final JTextField year,
			final JTextField month, final JTextField day) {
		super();
		this.owner = owner;
		yearField = year;
		monthField = month;
		dayField = day;
	}

	public final void actionPerformed(final ActionEvent event) {
		final GregorianCalendar initialDate;
		// A zero timestamp means no date is set, so the chooser opens on the current moment.
		if (owner.cheque.getDate().getTime() == 0L) {
			initialDate = new GregorianCalendar();
		} else {
			final Calendar stored;
			stored = Calendar.getInstance();
			stored.setTimeInMillis(owner.cheque
					.getDate().getTime());
			// The time of day is dropped.
			initialDate = new GregorianCalendar(stored.get(Calendar.YEAR), stored.get(Calendar.MONTH),
					stored.get(Calendar.DAY_OF_MONTH));
		}
		final DateChooserDialog chooser;
		// Only a display result of 1 applies anything; any other result leaves the fields and the
		// cheque as they were.
		if ((chooser = new DateChooserDialog(owner.owner, initialDate))
				.display() == 1) {
			final GregorianCalendar picked;
			if ((picked = chooser.getSelectedDate()) != null) {
				yearField.setText(String.valueOf(picked.get(Calendar.YEAR)));
				// Calendar months count from 0, so March (2) is shown as 3.
				monthField.setText(String.valueOf(picked.get(Calendar.MONTH) + 1));
				dayField.setText(String.valueOf(picked.get(Calendar.DAY_OF_MONTH)));
				// Twelve hours are added, so a pick at 00:00 on 5 March is stored as 12:00 that
				// day.
				owner.cheque.setDate(new Timestamp(
						picked.getTimeInMillis() + 43200000L));
				final long days;
				// Counts whole days from now, truncated toward zero; 200 days ahead or behind
				// exceeds 180 and shows the far-away warning.
				if (Math.abs(days = (picked.getTimeInMillis() - Calendar
						.getInstance().getTimeInMillis())
						/ 86400000L) > 180L) {
					final MessageDialog messageDialog;
					messageDialog = new MessageDialog(owner,
							owner.messages,
							owner.messages.getText("chequeFrame.cheque"),
							owner.messages.getText("tip.attention"),
							new String[] { owner.messages
									.getText("chequeFrame.faraway") }, null,
							IconLoader.loadIcon("images/info32.png"));
					messageDialog.setVisible(true);
				}
			} else {
				yearField.setText("");
				monthField.setText("");
				dayField.setText("");
				owner.cheque.setDate(new Timestamp(0L));
			}
		}
		BatchChequeDialog.updateSummary(owner);
	}
}
