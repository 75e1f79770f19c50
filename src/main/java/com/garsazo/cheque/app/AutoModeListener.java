/*
 * Item listener for a paper settings dialog: once labelRadio is selected, it marks the settings as
 * not an envelope and re-enables the column and row fields.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AutoModeListener implements ItemListener {
    private PaperSettingsDialog dialog;

    AutoModeListener(PaperSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (this.dialog.labelRadio.isSelected()) {
            this.dialog.settings.setEnvelope(false);
            this.dialog.columnField.setEnabled(true);
            this.dialog.rowField.setEnabled(true);
        }
    }
}
