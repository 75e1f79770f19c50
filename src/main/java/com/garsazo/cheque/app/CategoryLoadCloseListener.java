/*
 * Close button listener for a CategoryListDialog in load mode; it only disposes the dialog and
 * loads nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategoryLoadCloseListener implements ActionListener {

  private CategoryListDialog dialog;

  CategoryLoadCloseListener(CategoryListDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent evt) {
    dialog.dispose();
  }
}
