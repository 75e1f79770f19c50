/*
 * Copies the value of the combo's selected ListOption into NumberSystemDialog.numberSystem on
 * every item event; NumberSystemSaveListener later saves that value.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.model.ListOption;

final class NumberSystemItemListener
        implements ItemListener
{
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Reads the combo rather than the event item, so the deselect and select events of one
        // change both write the newly selected value.
        ListOption selectedOp = (ListOption)this.combo.getSelectedItem();
        this.dialog.numberSystem = selectedOp.getValue();
    }

    NumberSystemItemListener(NumberSystemDialog dialog, JComboBox combo) {
        this.dialog = dialog;
        this.combo = combo;
    }

    private final JComboBox combo;
    private NumberSystemDialog dialog;
}
