/*
 * Bound to Escape for the numbering pattern dialog, it disposes the dialog without calling
 * saveNumbering, like Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NumberingEscapeAction  extends AbstractAction {

    private NumberingPatternDialog dialog;

    NumberingEscapeAction(NumberingPatternDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.dispose();
    }

}
