package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the state of the second option check box to the cheque, and
 * refreshes the preview panel to display it.
 */
final class ToggleListener implements ActionListener
{
    /**
     * The dialog to be associated with this listener.
     */
    private ChequeDialog frame;

    /**
     * @param frame The dialog to be associated with this listener.
     */
    ToggleListener(ChequeDialog frame)
    {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The option is set to match the box on every click, not flipped, so it cannot drift from
        // the box.
        if (this.frame.overdraftBox.isSelected())
        {
            this.frame.cheque.setNotTransferable(true);
        } else
        {
            this.frame.cheque.setNotTransferable(false);
        }
        // The preview refreshes after the option is set, so it shows the new value.
        this.frame.refreshPreview();
    }
}
