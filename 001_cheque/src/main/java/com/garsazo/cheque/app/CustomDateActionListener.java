/*
 * Puts the filter into custom range mode and prepares the range controls. It sets the mode, turns
 * on the custom-range flag, disables the single year and month boxes, and enables the from-year,
 * from-month, to-year, day and outstanding controls. It then copies the filter's stored range
 * values back into those controls so they show the current settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The actionListener for the custom date range option.
 */
final class CustomDateActionListener implements ActionListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a CustomDateActionListener object.</p>
	 */
	CustomDateActionListener(final FrameInitializer form) {
		this.form = form;
	}

	/**{@inheritDoc}*/
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.form.frame.filter.setMode("CUSTOM");
        this.form.frame.filter.setDateFilter(false);
        this.form.frame.filter.setCustomRange(true);
        
        // enable range combo boxes
        this.form.frame.yearBox.setEnabled(false);
        this.form.frame.monthBox.setEnabled(false);
        this.form.frame.fromYearBox.setEnabled(true);
        this.form.frame.fromMonthBox.setEnabled(true);
        this.form.frame.toYearBox.setEnabled(true);
        this.form.frame.dayBox.setEnabled(true);
        this.form.frame.outstandingBox.setEnabled(true);
                
        // The boxes hold text, so numbers are turned into strings, and months and days below 10
        // get a leading zero: a from-month of 4 is selected as "04" and a day of 12 as "12".
        this.form.frame.fromYearBox.setSelectedItem("" + this.form.frame.filter.getFromYear());
        if (this.form.frame.filter.getFromMonth() < 10) {
            this.form.frame.fromMonthBox.setSelectedItem("0" + this.form.frame.filter.getFromMonth());
        } else {
            this.form.frame.fromMonthBox.setSelectedItem("" + this.form.frame.filter.getFromMonth());
        }
        this.form.frame.toYearBox.setSelectedItem("" + this.form.frame.filter.getToYear());
        if (this.form.frame.filter.getToDay() < 10) {
            this.form.frame.dayBox.setSelectedItem("0" + this.form.frame.filter.getToDay());
        } else {
            this.form.frame.dayBox.setSelectedItem("" + this.form.frame.filter.getToDay());
        }
        // The account box is left as it is here, while the other period options disable it.
        this.form.frame.outstandingBox.setSelected(this.form.frame.filter.isOutstanding());
    }
}
