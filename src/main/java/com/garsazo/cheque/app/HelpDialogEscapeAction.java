/*
 * Disposes the help dialog whenever this action fires; it sets no result or other state.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class HelpDialogEscapeAction extends AbstractAction {

    private HelpDialog dialog;

    HelpDialogEscapeAction(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.dispose();
    }

}
