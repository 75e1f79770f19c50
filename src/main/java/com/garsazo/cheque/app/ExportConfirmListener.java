/*
 * Export button of the file dialog: it closes the dialog and marks it confirmed; the caller reads
 * the path afterwards through getPath.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportConfirmListener implements ActionListener {
    private FileChooserDialog owner;

    ExportConfirmListener(FileChooserDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.dispose();
        this.owner.confirmed = true;
    }
}
