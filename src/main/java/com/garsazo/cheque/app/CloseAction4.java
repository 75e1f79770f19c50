/*
 * Swing action that the column chooser dialog binds to the Escape key; it disposes the dialog and
 * saves nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction4 extends AbstractAction {

    private ColumnChooserDialog dialog;

    CloseAction4(ColumnChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
