/*
 * Keeps the settings label in step with the dialog's name field: every insert, removal or
 * attribute change in the field's document copies the trimmed text into settings.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentTextListener implements DocumentListener {
    private PaperSettingsDialog dialog;

    DocumentTextListener(PaperSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Because of the trim, leading and trailing spaces never reach the label.
     */
    private void updateSearch() {
        this.dialog.settings.setLabel(this.dialog.nameField.getText().trim());
    }

    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.updateSearch();
    }

    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.updateSearch();
    }

    @Override
    public final void changedUpdate(DocumentEvent event) {
        this.updateSearch();
    }
}
