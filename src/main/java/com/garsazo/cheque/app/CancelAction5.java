/*
 * Closes the column chooser dialog when its cancel button fires, so no checkbox change is saved or
 * applied.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction5 implements ActionListener {

    private ColumnChooserDialog dialog;

    CancelAction5(ColumnChooserDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
