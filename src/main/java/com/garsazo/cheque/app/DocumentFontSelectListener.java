/*
 * Keeps the dialog's fontName and fontIndex equal to the combo's current selection.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 *  The listener for the font combo box
 *
 */
final class DocumentFontSelectListener implements ItemListener {

    private PreferencesDialog2 dialog;

    private final JComboBox fontList;

    DocumentFontSelectListener( PreferencesDialog2 dialog, JComboBox fontList ) {
        this.dialog = dialog;
        this.fontList = fontList;
    }

    /**
     * Fires on both deselect and select; each call reads the current selection, so the values left
     * are the newly selected ones.
     */
    public void itemStateChanged( ItemEvent e ) {
        dialog.fontName = (String) fontList.getSelectedItem();
        dialog.fontIndex = fontList.getSelectedIndex();
    }

}
