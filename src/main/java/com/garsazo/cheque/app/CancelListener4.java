/*
 * Closes the load-mode ParticularsListDialog without a choice. It stores the window size, then
 * disposes the dialog and leaves the cancelled flag unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel listener for load-mode dialog.
 */
final class CancelListener4 implements ActionListener
{
    private ParticularsListDialog dialog;

    CancelListener4(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
