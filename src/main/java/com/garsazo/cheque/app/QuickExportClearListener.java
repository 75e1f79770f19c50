package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for quickexport dialog in ChequeSystem
 */
final class QuickExportClearListener implements ActionListener {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportClearListener(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Clear the quick export folder when clear button is clicked
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.qeDialog.folderField.setText("");
        this.qeDialog.outputFolder = "";
    }
}
