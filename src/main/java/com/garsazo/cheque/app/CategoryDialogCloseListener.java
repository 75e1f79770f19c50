/*
 * Close button listener for a CategoryListDialog built with the two-argument constructor;
 * disposing it ends its modal wait.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategoryDialogCloseListener implements ActionListener {

  private CategoryListDialog dialog;

  CategoryDialogCloseListener(CategoryListDialog dialog) {
    this.dialog = dialog;
  }
  public final void actionPerformed(ActionEvent evt) {
    dialog.dispose();
  }
}
