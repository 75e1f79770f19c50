/*
 * Reacts to the typed-ID option in the import dialog: enables the ID field, disables the given
 * file button, and clears the dialog's from-file flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

final class TrialSelectListener implements ItemListener {
    private ImportFileDialog dialog;
    private final JButton button;

    TrialSelectListener(ImportFileDialog dialog, JButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    public final void itemStateChanged(ItemEvent e) {
        dialog.idField.setEnabled(true);
        button.setEnabled(false);
        dialog.fromFile = false;
    }
}
