package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for quickexport dialog in ChequeSystem
 */
final class QuickExportNewNameListener implements ItemListener {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportNewNameListener(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Set the file exists policy to use new name
     * @param itemEvent the ItemEvent
     */
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        this.qeDialog.existsPolicy = "false";
    }
}
