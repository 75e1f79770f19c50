/*
 * Sets the PaperSizeDialog's paper size to A4 when the A4 portrait button becomes selected, locks
 * the custom size fields and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for the A4 paper radio button in PaperSizeDialog.
 */
final class A4PaperListener implements ItemListener
{
    private PaperSizeDialog owner;

    A4PaperListener(PaperSizeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent be)
    {
        // Item events also fire on deselection, so this check lets only the selecting event act.
        if (owner.a4PortRadio.isSelected())
        {
            owner.paperSize = "a4";
            owner.customWidthField.setEnabled(false);
            owner.customHeightField.setEnabled(false);
            owner.refreshPreview();
        }
    }
}
