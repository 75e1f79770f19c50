package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for quickexport dialog in ChequeSystem
 */
final class QuickExportCancelListener implements ActionListener {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportCancelListener(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Close the dialog when cancel button is clicked
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.qeDialog.dispose();
    }
}
