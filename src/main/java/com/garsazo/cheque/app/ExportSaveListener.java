/*
 * Passes a click on the quick export dialog's save button to HelpDialog.saveQuickExportSettings,
 * which checks and stores the settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSaveListener implements ActionListener {

    private HelpDialog dialog;

    ExportSaveListener(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.saveQuickExportSettings();
    }

}
