package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * ItemListener for quickexport dialog in ChequeSystem
 */
final class QuickExportAutoPrintListener implements ItemListener {
    
    private QuickExportDialog qeDialog;
    
    private final JCheckBox autoExportPrintBox;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportAutoPrintListener(final QuickExportDialog dialog, 
            final JCheckBox printBox) {
        this.qeDialog = dialog;
        this.autoExportPrintBox = printBox;
    }

    /**
     * Set the auto export print indicator when checkbox is clicked
     * @param itemEvent the ItemEvent
     */
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        if (this.autoExportPrintBox.isSelected()) {
            this.qeDialog.autoExportPrint = true;
        } else {
            this.qeDialog.autoExportPrint = false;
        }
    }
}
