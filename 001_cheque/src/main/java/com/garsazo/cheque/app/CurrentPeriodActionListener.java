/*
 * Switches the report filter to the current calendar month when that option is chosen. It sets the
 * filter mode and clears both date-range flags, disables every year, month, range, day,
 * outstanding and account control so only the fixed period applies, then writes today's year and
 * month into the filter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * The actionListener for the current period option.
 */
final class CurrentPeriodActionListener implements ActionListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a CurrentPeriodActionListener object.</p>
	 */
	CurrentPeriodActionListener(final FrameInitializer form) {
		this.form = form;
	}

	/**{@inheritDoc}*/
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.form.frame.filter.setMode("CURRENT");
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
        
        // Calendar months count from 0, so one is added: in March get(MONTH) returns 2 and the
        // filter receives 3.
        final Calendar cal = Calendar.getInstance();
        this.form.frame.filter.setYear(cal.get(Calendar.YEAR));
        this.form.frame.filter.setMonth(cal.get(Calendar.MONTH) + 1);
    }
}
