/*
 * Cancel button of the export file dialog: it closes the dialog and marks it not confirmed, so
 * isConfirmed returns false afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportCancelListener implements ActionListener {
    private FileChooserDialog owner;

    ExportCancelListener(FileChooserDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.dispose();
        this.owner.confirmed = false;
    }
}
