/*
 * Copies the selected separator text, spaces included as in " / ", into
 * SystemPreferencesDialog.dateSeparator, which saveSettings passes to replaceAll2 in place of "#".
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class DateSeparatorListener implements ItemListener {

    private SystemPreferencesDialog owner;

    private final JComboBox separatorCombo;

    DateSeparatorListener(SystemPreferencesDialog owner, JComboBox combo) {
        this.owner = owner;
        this.separatorCombo = combo;
    }

    public final void itemStateChanged(ItemEvent e) {
        this.owner.dateSeparator = (String) separatorCombo.getSelectedItem();
    }
}
