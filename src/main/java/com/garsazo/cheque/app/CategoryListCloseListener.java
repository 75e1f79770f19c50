package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CategoryListDialog adds an instance of this class as an ActionListener for Close button on the main category list dialog
 * <p>
 * used in CategoryListDialog.showCategories
 */
final class CategoryListCloseListener implements ActionListener {
  private CategoryListDialog dialog;

  CategoryListCloseListener(CategoryListDialog listDialog)
  {
    dialog = listDialog;
  }

  /**
   * Disposes the main category list dialog window
   *
   * @param event issued each time the Close button of the main category list dialog window is clicked
   */
  public final void actionPerformed(ActionEvent event)
  {
    // Disposing returns control from the modal setVisible in showCategories, which then closes its
    // database connection.
    dialog.dispose();
  }
}
