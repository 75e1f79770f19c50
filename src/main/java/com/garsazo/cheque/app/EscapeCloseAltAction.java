/*
 * Escape handler for the ParticularsListDialog built with the boolean load flag. It stores the
 * window size and disposes the dialog, leaving the cancelled flag untouched.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Close action for alternative dialog, saves size before disposing.
 */
final class EscapeCloseAltAction extends AbstractAction
{
    private ParticularsListDialog dialog;

    EscapeCloseAltAction(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
