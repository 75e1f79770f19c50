/*
 * Load button of a load-mode CategoryListDialog: passes the first selected category to the parent,
 * which must be a ChequeDialog, and leaves the list open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadSelectedListener implements ActionListener {

  private CategoryListDialog dialog;

  LoadSelectedListener(CategoryListDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent evt) {
    if(dialog.selectedCategories == null || dialog.selectedCategories[0] == null) {
      return;
    }
   
    ((ChequeDialog)dialog.parentDialog).addPayeesFromGroup(dialog.selectedCategories[0]);
  }
}
