/*
 * Switches the PaperSizeDialog layout to modern when its modern button becomes selected, then
 * redraws the preview so it shows that layout.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for modern mode radio button in PaperSizeDialog.
 */
final class ModernModeListener implements ItemListener
{
    private PaperSizeDialog owner;

    ModernModeListener(PaperSizeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent be)
    {
        // Deselection events are ignored, so only the newly chosen layout name is written.
        if (owner.modernRadio.isSelected())
        {
            owner.layoutName = "modern";
            owner.refreshPreview();
        }
    }
}
