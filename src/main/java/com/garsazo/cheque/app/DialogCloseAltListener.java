/*
 * Close-button handler for the ParticularsListDialog built by the byte-flag constructor. It stores
 * the window size under the PARTICULARS key and disposes the dialog without touching cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close listener for alternative load-mode dialog variant.
 */
final class DialogCloseAltListener implements ActionListener
{
    private ParticularsListDialog dialog;

    DialogCloseAltListener(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
