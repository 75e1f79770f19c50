/*
 * Copies the size chosen in the size combo, "Auto" or a number from 18 down to 5, into the
 * dialog's fontSize for printing and saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeSelectionListener implements ItemListener {
    private AddressPrintDialog dialog;
    private final JComboBox fontSizeBox;


    FontSizeSelectionListener(AddressPrintDialog dialog, JComboBox fontSizeBox) {
        this.dialog = dialog;
        this.fontSizeBox = fontSizeBox;
    }


    @Override
    public final void itemStateChanged(ItemEvent e) {
        this.dialog.fontSize = (String) this.fontSizeBox.getSelectedItem();
    }
}// end of FontSizeSelectionListener.java
