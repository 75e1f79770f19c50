/*
 * Stores the day count of the DateRange picked in the time-filter combo in
 * SystemPreferencesDialog.defaultTimeFilter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.DateRange;

final class TimeFilterListener implements ItemListener {

    private SystemPreferencesDialog owner;

    private final JComboBox timeFilterComboBox;

    TimeFilterListener(SystemPreferencesDialog owner, JComboBox combo) {
        this.owner = owner;
        this.timeFilterComboBox = combo;
    }

    public final void itemStateChanged(ItemEvent e) {
        DateRange range = (DateRange) timeFilterComboBox.getSelectedItem();

        // Keeping days rather than the index lets buildUi reselect the entry whose getDays equals
        // the saved number on the next opening.
        this.owner.defaultTimeFilter = range.getDays();
    }
}
