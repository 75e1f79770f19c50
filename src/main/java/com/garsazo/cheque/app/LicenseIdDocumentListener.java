/*
 * Keeps the license dialog's disk ID field in step with the license ID. On every insert, remove or
 * attribute change it checks whether the ID ends with a dash followed by the upper-cased last
 * AppInfo.indexOrder[2] characters of the encrypted MAC key.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.ui.AppInfo;

final class LicenseIdDocumentListener implements DocumentListener {
    private LicenseDialog dialog;
    private final String key;

    LicenseIdDocumentListener(LicenseDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    public final void insertUpdate(DocumentEvent e) {
        updateButton();
    }

    public final void removeUpdate(DocumentEvent e) {
        updateButton();
    }

    public final void changedUpdate(DocumentEvent e) {
        updateButton();
    }

    private void updateButton() {
        // Example: with a tail length of 4 and a key ending abcd, an ID ending -ABCD enables the
        // field; any other ending empties and disables it.
        if (dialog.licenseIdField.getText().endsWith('-' + key.substring
            (key.length() - AppInfo.indexOrder[2]).toUpperCase())) {
            dialog.diskIdField.setEnabled(true);
        } else {
            dialog.diskIdField.setText("");
            dialog.diskIdField.setEnabled(false);
        }
    }
}
