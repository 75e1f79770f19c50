package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * CategoryListDialog adds this to its ActionMap in order to bind to the Esc key
 * by disposing the main category list dialog window if the Esc key is hit
 */
final class CategoryListEscapeAction extends AbstractAction {
  private CategoryListDialog dialog;

  /**
   * Bound to "escape" by the management-mode constructor; disposing ends the blocking
   * showCategories call.
   */
  CategoryListEscapeAction(CategoryListDialog listDialog)
  {
    dialog = listDialog;
  }

  /**
   * Disposes the main category list dialog window
   *
   * @param event event fired when the Esc key is pressed on the main category list dialog
   */
  public final void actionPerformed(ActionEvent event)
  {
    dialog.dispose();
  }
}
