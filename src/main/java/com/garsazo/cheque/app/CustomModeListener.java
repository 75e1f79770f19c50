/*
 * Switches the PaperSizeDialog layout to custom when its custom button becomes selected, then
 * redraws the preview so it shows that layout.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for custom mode radio button in PaperSizeDialog.
 */
final class CustomModeListener implements ItemListener
{
    private PaperSizeDialog owner;

    CustomModeListener(PaperSizeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent be)
    {
        // Deselection events are ignored, so only the newly chosen layout name is written.
        if (owner.customRadio.isSelected())
        {
            owner.layoutName = "custom";
            owner.refreshPreview();
        }
    }
}
