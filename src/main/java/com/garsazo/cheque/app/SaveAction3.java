/*
 * Runs the column chooser dialog's save when its save button fires; validation, storage and
 * closing all happen in save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAction3 implements ActionListener {

    private ColumnChooserDialog dialog;

    SaveAction3(ColumnChooserDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.save();
    }
}
