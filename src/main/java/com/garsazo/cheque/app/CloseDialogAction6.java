/*
 * Escape-key action that the footer dialog binds on its root pane; it disposes the dialog, so
 * unsaved edits are discarded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction6 extends AbstractAction {
    private FooterPreferencesDialog dialog;
    
    CloseDialogAction6(FooterPreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
