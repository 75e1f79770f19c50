/*
 * Translates the suffix combo's selected index into the onlySuffix string stored on
 * OptionsDialog2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SuffixItemListener implements ItemListener {
    private OptionsDialog2 parent;
    private final JComboBox suffixOption;

    SuffixItemListener(OptionsDialog2 parent, JComboBox suffixOption) {
        this.parent = parent;
        this.suffixOption = suffixOption;
    }

    /**
     * Runs for both the deselected and the newly selected item; each call reads the current index,
     * so both write the same value, and an index of -1 leaves the field unchanged.
     */
    public final void itemStateChanged(ItemEvent ie) {
        if (this.suffixOption.getSelectedIndex() == 0)
            this.parent.onlySuffix = "ALWAYS";
        else if (this.suffixOption.getSelectedIndex() == 1)
            this.parent.onlySuffix = "WHOLE";
        else if (this.suffixOption.getSelectedIndex() == 2)
            this.parent.onlySuffix = "NEVER";
    }
}
