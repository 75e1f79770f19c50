/*
 * Escape action registered by CategoryEditDialog's four-argument constructor; it disposes the
 * editor and clears confirmed, so the edit counts as cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CategoryDialogEscapeAction extends AbstractAction {

    private CategoryEditDialog dialog;

    CategoryDialogEscapeAction(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.confirmed = false;
    }
}
