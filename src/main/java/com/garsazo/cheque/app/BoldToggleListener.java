/*
 * Keeps the dialog's bold flag and style number in step with a check box and redraws the preview
 * after each change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class BoldToggleListener implements ItemListener {

    private AddressPrintDialog parent;
    private final JCheckBox checkBox;

    BoldToggleListener(AddressPrintDialog parent, JCheckBox checkBox) {
        this.parent = parent;
        this.checkBox = checkBox;
    } // end Constructor

    @Override
    public final void itemStateChanged(ItemEvent iev) {

        // Adding or removing 1 flips the bold part of fontStyle, so with italic (2) set, checking
        // gives 3 and unchecking returns 2.
        if (checkBox.isSelected()) {
            parent.bold = true;
            parent.fontStyle++;
        } else {
            parent.bold = false;
            parent.fontStyle--;
        }
        parent.refreshPreview();
    }

}
