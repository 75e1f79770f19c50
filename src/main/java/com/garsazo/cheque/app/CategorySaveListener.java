/*
 * Save button of CategoryEditDialog; validateAndSave either keeps the dialog open after a
 * required-field message or disposes it with the trimmed text stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategorySaveListener implements ActionListener {

    private CategoryEditDialog dialog;

    CategorySaveListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // validateAndSave sets the confirmed flag itself
        dialog.validateAndSave();
    }
}
