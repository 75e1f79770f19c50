/*
 * Converts the default date combo box choice into a day count held in the options dialog's
 * defaultDateCount.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class OptionsDefaultDateListener implements ItemListener {
    private OptionsDialog2 parent;
    private final JComboBox defaultDate;

    OptionsDefaultDateListener(OptionsDialog2 parent, JComboBox defaultDate) {
        this.parent = parent;
        this.defaultDate = defaultDate;
    }

    public final void itemStateChanged(ItemEvent ie) {
        // Index 0 gives 0, index 1 gives 1 and index 2 gives 7. Any other index, including -1 for
        // no selection, leaves the previous count as it was.
        if (this.defaultDate.getSelectedIndex() == 0)
            this.parent.defaultDateCount = 0;
        else if (this.defaultDate.getSelectedIndex() == 1)
            this.parent.defaultDateCount = 1;
        else if (this.defaultDate.getSelectedIndex() == 2)
            this.parent.defaultDateCount = 7;
    }
}
