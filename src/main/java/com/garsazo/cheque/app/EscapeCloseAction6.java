package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape action that saves the window size and closes the dialog.
 */
final class EscapeCloseAction6 extends AbstractAction
{
    private ParticularsListDialog dialog;

    EscapeCloseAction6(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // The size is saved before dispose so the next opening restores these dimensions.
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
