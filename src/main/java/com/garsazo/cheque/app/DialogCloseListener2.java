package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close listener that saves the window size and closes the dialog.
 */
final class DialogCloseListener2 implements ActionListener
{
    private ParticularsListDialog dialog;

    DialogCloseListener2(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // The size is saved before dispose so the next opening restores the current dimensions.
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
