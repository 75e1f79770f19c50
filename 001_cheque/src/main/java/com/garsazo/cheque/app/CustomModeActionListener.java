/*
 * Puts the filter into custom single-month mode. It sets the mode, clears both the date and range
 * flags, marks the custom radio button, enables only the year and month boxes, and shows the
 * filter's stored year and month in them.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The actionListener for the custom mode option.
 */
final class CustomModeActionListener implements ActionListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a CustomModeActionListener object.</p>
	 */
	CustomModeActionListener(final FrameInitializer form) {
		this.form = form;
	}

	/**{@inheritDoc}*/
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.form.frame.filter.setMode("CUSTOM");
        this.form.frame.filter.setDateFilter(false);
        this.form.frame.filter.setCustomRange(false);
        
        // The radio button is marked in code so it matches the mode just set on the filter.
        this.form.frame.customRadio.setSelected(true);
        
        // enable year and month combo boxes only
        this.form.frame.yearBox.setEnabled(true);
        this.form.frame.monthBox.setEnabled(true);
        this.form.frame.fromYearBox.setEnabled(false);
        this.form.frame.fromMonthBox.setEnabled(false);
        this.form.frame.toYearBox.setEnabled(false);
        this.form.frame.dayBox.setEnabled(false);
        this.form.frame.outstandingBox.setEnabled(false);
        this.form.frame.accountBox.setEnabled(false);
        
        this.form.frame.yearBox.setSelectedItem("" + this.form.frame.filter.getYear());
        // Months below 10 are padded to two digits, so month 9 is selected as "09".
        if (this.form.frame.filter.getMonth() < 10) {
            this.form.frame.monthBox.setSelectedItem("0" + this.form.frame.filter.getMonth());
        } else {
            this.form.frame.monthBox.setSelectedItem("" + this.form.frame.filter.getMonth());
        }
    }
}
