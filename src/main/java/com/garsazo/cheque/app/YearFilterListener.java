/*
 * Applies the combo box's year choice to the deposit list dialog. It stores a date range and a
 * year label, then swaps in a freshly built table.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.JComboBox;

final class YearFilterListener implements ItemListener {

    YearFilterListener(final DepositListDialog frame, final JComboBox combo) {
        this.frame = frame;
        yearCombo = combo;
    }

    @Override
	public final void itemStateChanged(final ItemEvent event) {
        int year = 0;
        Calendar calendar = null;

        // Index 0 means all years: both bounds are cleared and the label becomes "All".
        if (yearCombo.getSelectedIndex() == 0) {
            frame.fromDate = null;
            frame.toDate = null;
            frame.yearFilter = "All";

        } else {
            // Any other item must be year text. The range runs from midnight on January 1 (month
            // 0) to 23:59:59 on December 31 (month 11).
            year = Integer.parseInt((String) yearCombo.getSelectedItem());
            calendar = Calendar.getInstance();
            calendar.set(year, 0, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            frame.fromDate = new Timestamp(calendar.getTimeInMillis());
            calendar = Calendar.getInstance();
            calendar.set(year, 11, 31, 23, 59, 59);
            frame.toDate = new Timestamp(calendar.getTimeInMillis());
            frame.yearFilter = String.valueOf(year);
        }

        // The filter fields are set before buildTable runs. validate and repaint then lay out and
        // draw the replacement scroll pane.
        frame.getContentPane().remove(frame.tableScroll);
        frame.tableScroll = frame.buildTable();
        frame.getContentPane().add(frame.tableScroll, BorderLayout.CENTER);
        frame.validate();
        frame.repaint();
    }

    private final JComboBox yearCombo;
    private DepositListDialog frame;
}
