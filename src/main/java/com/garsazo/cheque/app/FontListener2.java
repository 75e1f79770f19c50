/*
 * Keeps PrinterSettingsDialog.fontName in step with a font combo box. On every item event, select
 * or deselect, it reads the combo's current selection and casts it to String.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontListener2 implements ItemListener {

    private PrinterSettingsDialog dialog;
    private final JComboBox combo;

    FontListener2(final PrinterSettingsDialog dialog, final JComboBox combo) {
        this.dialog = dialog;
        this.combo = combo;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        dialog.fontName = (String) combo.getSelectedItem();
    }

}
