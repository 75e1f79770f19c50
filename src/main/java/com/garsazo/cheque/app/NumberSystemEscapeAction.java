/*
 * Bound to Escape in the number system dialog, it disposes the dialog without saving, the same as
 * Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NumberSystemEscapeAction  extends AbstractAction {

    private NumberSystemDialog dialog;

    NumberSystemEscapeAction(NumberSystemDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.dispose();
    }
}
