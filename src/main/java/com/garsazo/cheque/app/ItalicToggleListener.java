/*
 * Tracks the Italic check box: it sets the dialog's italic flag and adds or removes 2, the
 * Font.ITALIC value, from its style number on each toggle.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ItalicToggleListener implements ItemListener {
    private AddressPrintDialog dialog;
    private final JCheckBox italicBox;


    ItalicToggleListener(AddressPrintDialog dialog, JCheckBox italicBox) {
        this.dialog = dialog;
        this.italicBox = italicBox;
    }


    @Override
    public final void itemStateChanged(ItemEvent e) {
        // With bold on, checking italic moves the style from 1 to 3, and unchecking returns it to
        // 1.
        if (this.italicBox.isSelected()) {
            this.dialog.italic = true;
            this.dialog.fontStyle += 2;
        } else {
            this.dialog.italic = false;
            this.dialog.fontStyle -= 2;
        }
    }
}// end of ItalicToggleListener.java
