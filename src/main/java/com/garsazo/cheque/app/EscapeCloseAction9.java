/*
 * Escape-key action bound in the preferences dialog's root pane; it disposes the dialog without
 * saving pending edits.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction9 extends AbstractAction {

    private SystemPreferencesDialog owner;

    EscapeCloseAction9(SystemPreferencesDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
