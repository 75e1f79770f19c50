/*
 * Maps the default-filter combo's selected index to the filter name kept in
 * SystemPreferencesDialog.defaultFilter, which saveSettings later writes as DEFAULT_FILTER.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FilterListener implements ItemListener {

    private SystemPreferencesDialog owner;

    private final JComboBox defaultFilterCombo;

    FilterListener(SystemPreferencesDialog owner, JComboBox combo) {
        this.owner = owner;
        this.defaultFilterCombo = combo;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Indexes follow the order of the six labels buildUi puts in filterCombo, so index 2 gives
        // "NOT_PRINTED"; an index outside 0 to 5, such as -1 with no selection, leaves the field
        // as it was.
        if (defaultFilterCombo.getSelectedIndex() == 0) {
            this.owner.defaultFilter = "ALL";
        } else if (defaultFilterCombo.getSelectedIndex() == 1) {
            this.owner.defaultFilter = "PRINTED";
        } else if (defaultFilterCombo.getSelectedIndex() == 2) {
            this.owner.defaultFilter = "NOT_PRINTED";
        } else if (defaultFilterCombo.getSelectedIndex() == 3) {
            this.owner.defaultFilter = "OUTSTANDING";
        } else if (defaultFilterCombo.getSelectedIndex() == 4) {
            this.owner.defaultFilter = "CLEAR";
        } else if (defaultFilterCombo.getSelectedIndex() == 5) {
            this.owner.defaultFilter = "PRINTED_CLEAR";
        }
    }
}
