package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for quickexport dialog in ChequeSystem
 */
final class QuickExportHtmlListener implements ItemListener {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportHtmlListener(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Set the output type to HTML
     * @param itemEvent the ItemEvent
     */
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        this.qeDialog.outputType = "HTML";
    }
}
