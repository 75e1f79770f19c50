/*
 * Escape-key action bound by ImportFileDialog's constructor; it sets the dialog's imported flag to
 * false and then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ImportDismissAction
        extends AbstractAction
{
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.imported = false;
        this.dialog.dispose();
    }

    ImportDismissAction(ImportFileDialog dialog) {
        this.dialog = dialog;
    }

    private ImportFileDialog dialog;
}
