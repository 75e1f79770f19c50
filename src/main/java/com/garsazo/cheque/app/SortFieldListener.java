/*
 * Turns the sorting-field combo's selected index into the column name kept in
 * SystemPreferencesDialog.defaultSorting; saveSettings persists it as DEFAULT_SORTING and copies
 * it to MainFrame.sortColumn. A selection change sends item events for the deselected and the
 * selected entry, and each reads the current index, so the new selection is what remains.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SortFieldListener implements ItemListener {

    private SystemPreferencesDialog owner;

    private final JComboBox sortingFieldCombo;

    SortFieldListener(SystemPreferencesDialog owner, JComboBox combo) {
        this.owner = owner;
        this.sortingFieldCombo = combo;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Case order must match the eight labels buildUi adds to sortingFields, so index 5 gives
        // "AUDIT_CODE"; any other index, such as -1, matches no case and changes nothing.
        switch (sortingFieldCombo.getSelectedIndex()) {
            case 0: {
                this.owner.defaultSorting = "NUMBER";
                break;
            }

            case 1: {
                this.owner.defaultSorting = "PAYEE";
                break;
            }

            case 2: {
                this.owner.defaultSorting = "AMOUNT";
                break;
            }

            case 3: {
                this.owner.defaultSorting = "DATE";
                break;
            }

            case 4: {
                this.owner.defaultSorting = "NOTES";
                break;
            }

            case 5: {
                this.owner.defaultSorting = "AUDIT_CODE";
                break;
            }

            case 6: {
                this.owner.defaultSorting = "STATUS";
                break;
            }

            case 7: {
                this.owner.defaultSorting = "PAYMENT_VOUCHER_NUMBER";
                break;
            }
        }
    }
}
