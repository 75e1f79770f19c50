package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save listener that stores the window size and saves the particulars.
 */
final class SaveListener3 implements ActionListener
{
    private ParticularsEditDialog dialog;

    SaveListener3(ParticularsEditDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // The size is stored before save(), which marks the dialog saved and disposes it when it
        // succeeds.
        dialog.saveWindowSize();
        dialog.save();
    }
}
