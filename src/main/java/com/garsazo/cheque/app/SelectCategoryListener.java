package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CategoryListDialog adds an instance of this class as an ActionListener for the load button in the category selection dialog
 * <p>
 * used in CategoryListDialog.showCategories
 */
final class SelectCategoryListener implements ActionListener {
  private CategoryListDialog dialog;

  SelectCategoryListener(CategoryListDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Adds the selected category to the parent ChequeDialog
   *
   * @param event instance of ActionEvent fired on clicking the load button on the CategoryListDialog
   */
  public final void actionPerformed(ActionEvent event)
  {
    // Only element 0 is used, and a null first slot ignores the click; the dialog stays open, so
    // several groups can be loaded in turn.
    if (dialog.selectedCategories[0] == null)
    {
      return;
    }

    ((ChequeDialog)dialog.parentDialog).addPayeesFromGroup(dialog.selectedCategories[0]);
  }
}
