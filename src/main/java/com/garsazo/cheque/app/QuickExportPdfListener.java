package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for quickexport dialog in ChequeSystem
 */
final class QuickExportPdfListener implements ItemListener {
    
    private QuickExportDialog qeDialog;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportPdfListener(final QuickExportDialog dialog) {
        this.qeDialog = dialog;
    }

    /**
     * Set the output type to PDF
     * @param itemEvent the ItemEvent
     */
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        this.qeDialog.outputType = "PDF";
    }
}
