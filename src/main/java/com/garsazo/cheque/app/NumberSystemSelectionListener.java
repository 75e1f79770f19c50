/*
 * Copies the value of the combo box's current selection into the dialog's numberSystem. Reading
 * the box rather than the event makes the deselect and select events of one change store the same
 * value.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.DisplayPair;

final class NumberSystemSelectionListener implements ItemListener {

    private NumberSystemDialog dialog;
    private final JComboBox comboBox;

    NumberSystemSelectionListener(NumberSystemDialog dialog, JComboBox comboBox) {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    public final void itemStateChanged(ItemEvent event) {
        DisplayPair option = (DisplayPair) comboBox.getSelectedItem();
        dialog.numberSystem = option.getValue();
    }

}
