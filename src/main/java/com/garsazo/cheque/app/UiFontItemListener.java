/*
 * Copies the chosen font name into the zoom dialog's uiFont each time the selection changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class UiFontItemListener implements ItemListener {
    private ZoomSettingsDialog owner;
    private final JComboBox fontBox;

    UiFontItemListener(ZoomSettingsDialog owner, JComboBox fontBox) {
        this.owner = owner;
        this.fontBox = fontBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Item 0 is the "Default Font" entry, which saveSettings does not store as a family name.
        this.owner.uiFont = (String)this.fontBox.getSelectedItem();
    }
}
