/*
 * Forwards the Save click of the numbering pattern dialog to its saveNumbering method; the
 * listener keeps no state of its own beyond the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberingSaveListener  implements ActionListener {

    private NumberingPatternDialog dialog;

    NumberingSaveListener(NumberingPatternDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.saveNumbering();
    }

}
