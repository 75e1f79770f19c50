package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the cheque's language to Simplified Chinese when selected, and
 * refreshes the preview panel.
 */
final class SchiFilterListener implements ActionListener
{
    /**
     * The dialog to be associated with this listener.
     */
    private ChequeDialog frame;

    /**
     * @param frame The dialog to be associated with this listener.
     */
    SchiFilterListener(ChequeDialog frame)
    {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The language is set only when this radio is selected. The preview refreshes either way.
        if (this.frame.simplifiedChineseRadio.isSelected())
        {
            // "SCHI" is the code stored on the cheque.
            this.frame.cheque.setLanguage("SCHI");
        }
        this.frame.refreshPreview();
    }
}
