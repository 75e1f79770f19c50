/*
 * Escape-key action bound by NumberSystemDialog; it marks the dialog unsaved before disposing it,
 * the same outcome as the Cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NumberSystemDismissAction
        extends AbstractAction
{
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.saved = false;
        this.dialog.dispose();
    }

    NumberSystemDismissAction(NumberSystemDialog dialog) {
        this.dialog = dialog;
    }

    private NumberSystemDialog dialog;
}
