package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * AbstractAction for quickexport dialog in ChequeSystem
 */
final class QuickExportEscapeAction extends AbstractAction {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportEscapeAction(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Close the dialog when escape key is pressed
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        qeDialog.dispose();
    }
}
