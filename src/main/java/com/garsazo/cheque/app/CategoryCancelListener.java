/*
 * Cancel button of CategoryEditDialog: disposes the dialog and sets confirmed false, so the
 * caller's isConfirmed check discards the input.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategoryCancelListener implements ActionListener {

    private CategoryEditDialog dialog;

    CategoryCancelListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.confirmed = false;
    }
}
