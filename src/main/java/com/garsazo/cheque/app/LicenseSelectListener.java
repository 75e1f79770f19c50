/*
 * Reacts to the file option in the import dialog: enables the given button, empties and disables
 * the ID field, and marks the dialog to import from a file.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

final class LicenseSelectListener implements ItemListener {
    private ImportFileDialog dialog;
    private final JButton button;

    LicenseSelectListener(ImportFileDialog dialog, JButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    public final void itemStateChanged(ItemEvent e) {
        button.setEnabled(true);
        dialog.idField.setText("");
        dialog.idField.setEnabled(false);
        dialog.fromFile = true;
    }
}
