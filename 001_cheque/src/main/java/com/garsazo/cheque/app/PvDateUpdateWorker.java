/*
 * Writes one date onto every payment voucher listed in the frame's search terms, off the event
 * thread. doInBackground calls updatePvDates, which parses each non-blank term as an integer
 * voucher id, loads that voucher, sets its date and saves it. done then refreshes the frame and
 * disposes the progress dialog, which releases the progress thread that is blocked on it.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class PvDateUpdateWorker extends SwingWorker {
	private PvDateProgressThread thread;
	private final GregorianCalendar calendar;
	private final JDialog dialog;

	PvDateUpdateWorker(PvDateProgressThread paramPvDateProgressThread,
			GregorianCalendar paramGregorianCalendar, JDialog paramJDialog) {
		this.thread = paramPvDateProgressThread;
		this.calendar = paramGregorianCalendar;
		this.dialog = paramJDialog;
	}

	private Void updatePvDates() {
		try {
			this.thread.action.frame.frame.setCursor(Cursor
					.getPredefinedCursor(3));
			// A null calendar gives a timestamp of 0 ms; otherwise the selected date's
			// milliseconds are used.
			Timestamp localTimestamp = new Timestamp(0L);
			if (this.calendar != null)
				localTimestamp = new Timestamp(this.calendar.getTimeInMillis());
			Connection localConnection = ConnectionManager.getConnection();
			// Blank terms are skipped; a term that is not an integer makes parseInt throw a
			// NumberFormatException, which neither catch clause handles.
			for (int i = 0; i < this.thread.action.frame.frame.searchTerms.length; i++)
				if (this.thread.action.frame.frame.searchTerms[i].trim()
						.length() > 0) {
					PaymentVoucher localPaymentVoucher = PaymentVoucher.load(
							localConnection,
							Integer.parseInt(this.thread.action.frame.frame.searchTerms[i]));
					localPaymentVoucher.setVoucherDate(localTimestamp);
					localPaymentVoucher.save(localConnection);
				}
			// On a SQL or input failure the rest of the terms are not processed and the failure is
			// shown.
			localConnection.close();
			this.thread.action.frame.frame
					.setCursor(Cursor.getPredefinedCursor(0));
		} catch (SQLException | InputException e) {
			// The error dialog shows the exception's toString with a null title.
			JOptionPane.showMessageDialog(this.thread.action.frame.frame, e.toString(), null, JOptionPane.ERROR_MESSAGE);
		} finally {
			// Resets the cursor on both the success path and the failure path.
			this.thread.action.frame.frame
					.setCursor(Cursor.getPredefinedCursor(0));
		}
		return null;
	}

	@Override
	protected final void done() {
		// Runs after the background work ends, either normally or through an exception.
		this.thread.action.frame.frame.validate();
		this.thread.action.frame.frame.repaint();
		this.dialog.dispose();
		this.thread.action.frame.frame.setCursor(Cursor.getPredefinedCursor(0));
	}

	@Override
	protected final Object doInBackground() {
		return updatePvDates();
	}
}
