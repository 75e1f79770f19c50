/*
 * Disposes the numbering pattern dialog on Cancel without calling saveNumbering, the same as its
 * Escape action.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberingCancelListener  implements ActionListener {

    private NumberingPatternDialog dialog;

    NumberingCancelListener(NumberingPatternDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.dispose();
    }

}
