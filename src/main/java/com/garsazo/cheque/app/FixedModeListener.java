/*
 * Item listener that, once envelopeRadio is selected, marks the settings as an envelope and fixes
 * the layout at one column and one row by setting both fields to 1 and disabling them.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FixedModeListener implements ItemListener {
    private PaperSettingsDialog dialog;

    FixedModeListener(PaperSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (this.dialog.envelopeRadio.isSelected()) {
            this.dialog.settings.setEnvelope(true);
            this.dialog.columnField.setText("1");
            this.dialog.rowField.setText("1");
            this.dialog.columnField.setEnabled(false);
            this.dialog.rowField.setEnabled(false);
        }
    }
}
