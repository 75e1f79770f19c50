/*
 * Escape handler installed by the byte-flag ParticularsListDialog constructor. It records the
 * window size under the list dialog's key, then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Fallback close action for escape handler.
 */
final class EscapeCloseFallbackAction extends AbstractAction
{
    private ParticularsListDialog dialog;

    EscapeCloseFallbackAction(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.saveWindowSize();
        dialog.dispose();
    }
}
