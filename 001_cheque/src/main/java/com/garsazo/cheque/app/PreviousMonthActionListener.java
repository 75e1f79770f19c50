/*
 * Switches the filter to the month before the current one. It sets the mode, clears the date and
 * range flags, disables every year, month, range, day, outstanding and account control, and stores
 * last month's year and month.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * The actionListener for the previous month option.
 */
final class PreviousMonthActionListener implements ActionListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a PreviousMonthActionListener object.</p>
	 */
	PreviousMonthActionListener(final FrameInitializer form) {
		this.form = form;
	}

	/**{@inheritDoc}*/
    @Override
    public final void actionPerformed(final ActionEvent e) {
		this.form.frame.filter.setMode("PREVIOUS");
        this.form.frame.filter.setDateFilter(false);
        this.form.frame.filter.setCustomRange(false);
        
        this.form.frame.yearBox.setEnabled(false);
        this.form.frame.monthBox.setEnabled(false);
        this.form.frame.fromYearBox.setEnabled(false);
        this.form.frame.fromMonthBox.setEnabled(false);
        this.form.frame.toYearBox.setEnabled(false);
        this.form.frame.dayBox.setEnabled(false);
        this.form.frame.outstandingBox.setEnabled(false);
        this.form.frame.accountBox.setEnabled(false);
        
        final Calendar cal = Calendar.getInstance();
        // Subtracting a month rolls the year back when needed: in January the calendar moves to
        // December of the previous year, so the filter gets that year and month 11 + 1 = 12.
        cal.add(Calendar.MONTH, -1);
        this.form.frame.filter.setYear(cal.get(Calendar.YEAR));
        this.form.frame.filter.setMonth(cal.get(Calendar.MONTH) + 1);
    }
}
