package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * ItemListener for quickexport dialog in ChequeSystem
 */
final class QuickExportAutoPreviewListener implements ItemListener {
    
    private QuickExportDialog qeDialog;
    
    private final JCheckBox autoExportPreviewBox;
    
    /**
     * @param dialog the quick export dialog
     */
    QuickExportAutoPreviewListener(final QuickExportDialog dialog, 
            final JCheckBox previewBox) {
        this.qeDialog = dialog;
        this.autoExportPreviewBox = previewBox;
    }

    /**
     * Set the auto export preview indicator when checkbox is clicked
     * @param itemEvent the ItemEvent
     */
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        if (this.autoExportPreviewBox.isSelected()) {
            this.qeDialog.autoExportPreview = true;
        } else {
            this.qeDialog.autoExportPreview = false;
        }
    }
}
