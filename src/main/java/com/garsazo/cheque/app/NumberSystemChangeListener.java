/*
 * Copies the value of the combo box's selected DisplayPair into the dialog's numberSystem, which
 * saveSettings later stores.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DisplayPair;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class NumberSystemChangeListener implements ItemListener
{
    private NumberSystemDialog owner;
    private final JComboBox combo;
    
    NumberSystemChangeListener(final NumberSystemDialog owner, final JComboBox combo) {
        this.owner = owner;
        this.combo = combo;
    }
    
    @Override
    public final void itemStateChanged(final ItemEvent itemEvent) {
        final DisplayPair selectedItem;
        // A change fires both a deselect and a select event, and both read the current selected
        // item, so either way the field ends up holding the new choice.
        this.owner.numberSystem = (selectedItem = (DisplayPair)this.combo.getSelectedItem()).getValue();
    }
}
