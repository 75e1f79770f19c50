/*
 * Copies the font name chosen in the font combo into the dialog's fontName, which the print step
 * uses and saves.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSelectionListener implements ItemListener {
    private AddressPrintDialog dialog;
    private final JComboBox fontBox;


    FontSelectionListener(AddressPrintDialog dialog, JComboBox fontBox) {
        this.dialog = dialog;
        this.fontBox = fontBox;
    }


    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Reading the current selection means both events from one change leave the new name.
        this.dialog.fontName = (String) this.fontBox.getSelectedItem();
    }
}// end of FontSelectionListener.java
