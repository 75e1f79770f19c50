package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for a further paper option radio button in PaperSizeDialog that selects A4.
 */
final class A4PaperOptionListener implements ItemListener
{
    private PaperSizeDialog owner;

    A4PaperOptionListener(PaperSizeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent be)
    {
        if (owner.a5PortRadio.isSelected())
        {
            // Fixed paper sizes leave the custom width and height fields disabled; the preview is
            // redrawn only after both are set.
            owner.paperSize = "a4";
            owner.customWidthField.setEnabled(false);
            owner.customHeightField.setEnabled(false);
            owner.refreshPreview();
        }
    }
}
