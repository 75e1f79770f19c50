/*
 * Keeps the dialog's bold flag and styleFlags in step with the Bold check box, adding or removing
 * Font.BOLD (1) on each toggle.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class BoldToggleListener implements ItemListener {
    private AddressPrintDialog dialog;
    private final JCheckBox boldBox;


    BoldToggleListener(AddressPrintDialog dialog, JCheckBox boldBox) {
        this.dialog = dialog;
        this.boldBox = boldBox;
    }


    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Each toggle fires once, so the +1 and -1 stay paired; with italic on, checking bold
        // moves styleFlags from 2 to 3.
        if (this.boldBox.isSelected()) {
            this.dialog.bold = true;
            ++this.dialog.styleFlags;
        } else {
            this.dialog.bold = false;
            --this.dialog.styleFlags;
        }
    }
}// end of BoldToggleListener.java
