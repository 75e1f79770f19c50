/*
 * Swing action bound to Escape in ChequeOptionsDialog; it disposes the dialog without calling
 * saveSettings, so edits held only in its fields are dropped.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ChequeOptionsEscapeAction extends AbstractAction {

    private ChequeOptionsDialog owner;

    ChequeOptionsEscapeAction(ChequeOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        owner.dispose();
    }
}
