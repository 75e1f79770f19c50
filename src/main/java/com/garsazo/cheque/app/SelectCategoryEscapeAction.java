package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * CategoryListDialog adds this to its ActionMap in order to bind to the Esc key
 * by disposing the category selection dialog if the Esc key is hit
 */
final class SelectCategoryEscapeAction extends AbstractAction {
  private CategoryListDialog dialog;

  SelectCategoryEscapeAction(CategoryListDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Disposes the category selection dialog
   *
   * @param event event fired when the Esc key is pressed on the category selection dialog
   */
  public final void actionPerformed(ActionEvent event)
  {
    // Only closes the dialog; nothing reaches the parent ChequeDialog, so Esc works as a cancel in
    // selection mode.
    dialog.dispose();
  }
}
