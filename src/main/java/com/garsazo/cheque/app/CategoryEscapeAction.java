/*
 * Escape action that CategoryEditDialog's three-argument constructor installs over the earlier
 * one; it disposes the editor and clears confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CategoryEscapeAction extends AbstractAction {

    private CategoryEditDialog dialog;

    CategoryEscapeAction(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.confirmed = false;
    }
}
