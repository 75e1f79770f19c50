package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CategoryListDialog adds an instance of this class as an ActionListener for Close button on the category selection dialog
 * <p>
 * used in CategoryListDialog.showCategories
 */
final class SelectCategoryCloseListener implements ActionListener {
  private CategoryListDialog dialog;

  SelectCategoryCloseListener(CategoryListDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Disposes the category selection dialog
   *
   * @param event issued each time the Close button of the category selection dialog is clicked
   */
  public final void actionPerformed(ActionEvent event)
  {
    // Same effect as Esc: the selection dialog closes without loading anything, and only the Load
    // button reaches the parent.
    dialog.dispose();
  }
}
