package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the cheque's language to English when selected, and refreshes the
 * preview panel.
 */
final class EngFilterListener implements ActionListener
{
	/**
	 * The dialog to be associated with this listener.
	 */
    private ChequeDialog frame;

    /**
     * @param f The dialog to be associated with this listener.
     */
    EngFilterListener(ChequeDialog f)
    {
        super();
        this.frame = f;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The language is set only when this radio is selected. The preview refreshes either way.
        if (this.frame.englishRadio.isSelected())
        {
            // "ENG" is the code stored on the cheque.
            this.frame.cheque.setLanguage("ENG");
        }
        this.frame.refreshPreview();
    }
}
