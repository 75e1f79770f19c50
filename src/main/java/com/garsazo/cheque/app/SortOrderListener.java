/*
 * Turns the sort-direction combo's index into "ASCENDING" or "DESCENDING" in
 * SystemPreferencesDialog.defaultSortingOrder.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SortOrderListener implements ItemListener {

    private SystemPreferencesDialog owner;

    private final JComboBox sortDirectionCombo;

    SortOrderListener(SystemPreferencesDialog owner, JComboBox combo) {
        this.owner = owner;
        this.sortDirectionCombo = combo;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Indexes 0 and 1 follow the ascending-then-descending order of buildUi's orderCombo; any
        // other index changes nothing.
        switch (sortDirectionCombo.getSelectedIndex()) {
            case 0: {
                this.owner.defaultSortingOrder = "ASCENDING";
                break;
            }

            case 1: {
                this.owner.defaultSortingOrder = "DESCENDING";
                break;
            }
        }
    }
}
