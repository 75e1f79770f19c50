/*
 * Bound to Escape by ParticularsEditDialog's first constructor, this action stores the window
 * size, disposes the dialog and sets saved to false, so isSaved reports no save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action bound to Escape key that triggers cancel behaviour.
 */
final class EscapeCancelAction3 extends AbstractAction
{
    private ParticularsEditDialog dialog;

    EscapeCancelAction3(ParticularsEditDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.saveWindowSize();
        dialog.dispose();
        dialog.saved = false;
    }
}
