/*
 * Keeps the parent dialog's selectedCategories array and the panel's selectedIndex in step with
 * the category list each time the selection changes.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Category;

final class ListSelectionHandler implements ListSelectionListener {
    private CategoryListPanel owner;
  ListSelectionHandler(final CategoryListPanel owner){
	  this.owner = owner;
  }
	public final void valueChanged (final ListSelectionEvent e) {
        // The array is rebuilt on every event, so with nothing selected it becomes empty rather
        // than null; each element is cast to Category.
        owner.parentDialog.selectedCategories =
            new Category[owner.categoryList.
                         getSelectedValuesList().
                         toArray().length];
        for (int i = 0;
             i < owner.categoryList.
                    getSelectedValuesList().toArray().length;
             i++) {
            owner.parentDialog.selectedCategories[i] = (Category)
                                          owner.categoryList.
                                          getSelectedValuesList().
                                          toArray()[i];
        }
        // getSelectedIndex gives the lowest selected index, or -1 when nothing is selected.
        owner.selectedIndex =
            owner.categoryList.getSelectedIndex();
    }
}
