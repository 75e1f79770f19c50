/*
 * Handles the load button of a load-mode ParticularsListDialog by storing the window size, setting
 * cancelled to true and disposing the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirm listener that closes the dialog in load-mode.
 */
final class ConfirmListener2 implements ActionListener
{
    private ParticularsListDialog dialog;

    ConfirmListener2(ParticularsListDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Nothing happens while items is null, so the dialog stays open until items is set.
        if (dialog.items == null) return;
        dialog.saveWindowSize();
        dialog.cancelled = true;
        dialog.dispose();
    }
}
