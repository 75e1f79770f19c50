package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for quickexport dialog in ChequeSystem
 */
final class QuickExportOverwriteListener implements ItemListener {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportOverwriteListener(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Set the file exists policy to overwrite
     * @param itemEvent the ItemEvent
     */
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        this.qeDialog.existsPolicy = "true";
    }
}
