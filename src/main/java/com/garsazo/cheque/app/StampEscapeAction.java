/*
 * Escape handler for the stamp list dialog; it just disposes the dialog, like the close button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StampEscapeAction extends AbstractAction {
    private StampDialog owner;

    StampEscapeAction(StampDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.dispose();
    }
}
