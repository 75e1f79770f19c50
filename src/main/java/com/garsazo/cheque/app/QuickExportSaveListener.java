package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for quickexport dialog in ChequeSystem
 */
final class QuickExportSaveListener implements ActionListener {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportSaveListener(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Save the quick export settings to database when save button is clicked
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.qeDialog.saveSettings();
    }
}
