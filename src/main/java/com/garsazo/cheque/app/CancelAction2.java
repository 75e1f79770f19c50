/*
 * Swing action that marks a paper settings dialog as not accepted and then disposes it, so callers
 * that check the flag see a cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction2 extends AbstractAction {
    private PaperSettingsDialog dialog;

    CancelAction2(PaperSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.accepted = false;
        this.dialog.dispose();
    }
}
