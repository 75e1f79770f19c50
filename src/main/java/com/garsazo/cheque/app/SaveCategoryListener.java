package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CategoryEditDialog adds this action listener to Save button to perform validation and
 * returning from the dialog window.
 */
final class SaveCategoryListener implements ActionListener {
  private CategoryEditDialog dialog;

  SaveCategoryListener(CategoryEditDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Performs basic validation to ensure category name is entered
   *
   * @param event event fired as result of save button being clicked
   */
  public final void actionPerformed(ActionEvent event)
  {
    // Closing is left to validateAndSave, which keeps the dialog open on a blank name so it can be
    // corrected.
    dialog.validateAndSave();
  }
}
