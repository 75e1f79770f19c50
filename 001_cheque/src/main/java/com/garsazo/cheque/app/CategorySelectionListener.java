/*
 * On every selection change, it copies the list's selected items into the dialog's
 * selectedCategories array and records the selected index on the panel. The edit, delete and
 * double-click listeners then read the current selection from these two fields.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.Category;

/**
 * listener for category selection actions.
 * 
 */
final class CategorySelectionListener implements ListSelectionListener {

    /** category selection panel. */
    private CategoryListPanel panel;

    /**
     * creates an instance.
     * 
     * @param p
     *            category selection panel
     */
    CategorySelectionListener(final CategoryListPanel p) {
        panel = p;
    }

    // {@inheritDoc}
    @Override
    public final void valueChanged(final ListSelectionEvent e) {
        // The array is sized to the number of selected items, so an empty selection gives a
        // zero-length array rather than null.
        panel.dialog.selectedCategories = new Category[panel.list.getSelectedValuesList().toArray().length];
        for (int i = 0; i < panel.list.getSelectedValuesList().toArray().length; i++) {
            panel.dialog.selectedCategories[i] = (Category) panel.list
                    .getSelectedValuesList()
                    .toArray()[i];
        }

        // JList.getSelectedIndex returns the lowest selected index, or -1 when nothing is
        // selected.
        panel.selectedIndex = panel.list.getSelectedIndex();
    }

}
