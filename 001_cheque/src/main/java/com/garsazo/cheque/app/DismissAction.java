/*
 * Escape-key action bound in NumberingDialog's constructor; it clears saved before disposing,
 * which leaves the same outcome as the Cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissAction
        extends AbstractAction
{
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.saved = false;
        this.dialog.dispose();
    }

    DismissAction(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    private NumberingDialog dialog;
}
