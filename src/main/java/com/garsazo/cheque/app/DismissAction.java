/*
 * Swing action that dismisses the import dialog as a cancellation, disposing it and leaving its
 * imported flag false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissAction extends AbstractAction {
    private ImportFileDialog dialog;

    DismissAction(ImportFileDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.imported = false;
    }
}
