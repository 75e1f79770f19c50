/*
 * On any item change of the watched control, makes sure the combo box has a selection, falling
 * back to its first item, and then enables it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ComboEnsureSelectionListener2 implements ItemListener {

    final private JComboBox comboBox;

    ComboEnsureSelectionListener2(ReportFrameInitializer parent, JComboBox comboBox) {
        this.comboBox = comboBox;
    } // end Constructor

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        // if nothing is selected, select the first item
        if (comboBox.getSelectedIndex() == -1)
            comboBox.setSelectedIndex(0);

        comboBox.setEnabled(true);
    } // end itemStateChanged

}
