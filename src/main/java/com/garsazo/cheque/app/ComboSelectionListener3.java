/*
 * Copies the combo box's selected index into AdvancedSearchFrame.fieldIndex3 on every item event.
 * A selection change fires both a deselect and a select event, and each writes the current index,
 * which is -1 when nothing is selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ComboSelectionListener3 implements ItemListener
{
    private AdvancedSearchFrame settings;
    private final JComboBox comboBox;

    ComboSelectionListener3(AdvancedSearchFrame searchFrame, JComboBox comboBox) {
        this.settings = searchFrame;
        this.comboBox = comboBox;
    }

    public final void itemStateChanged(ItemEvent e) {
        this.settings.fieldIndex3 = this.comboBox.getSelectedIndex();
    }
}
