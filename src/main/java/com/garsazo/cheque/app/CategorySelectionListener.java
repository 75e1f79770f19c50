/*
 * Keeps PayeeEditDialog.categoryId in step with the category combo box. On every item event it
 * reads the box's current selection as a Category and copies its id, which savePayee later stores
 * on the payee.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Category;

final class CategorySelectionListener implements ItemListener {

    private PayeeEditDialog dialog;

    private final JComboBox categoryBox;

    CategorySelectionListener(PayeeEditDialog dialog, JComboBox categoryBox) {
        this.dialog = dialog;
        this.categoryBox = categoryBox;
    }

    public final void itemStateChanged(ItemEvent ie) {
        dialog.categoryId = ((Category)categoryBox.getSelectedItem()).getId();
    }
}
