/*
 * Load-button handler for the category list in selecting mode. Unless the dialog's first category
 * slot is null, it passes that category to the parent dialog, which must be a BatchChequeDialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectCategoryListener
  implements ActionListener
{
  private CategoryListDialog dialog;
  
  SelectCategoryListener(CategoryListDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (this.dialog.categories[0] == null) {
      return;
    }
    ((BatchChequeDialog)this.dialog.parentDialog).addGroupPayees(this.dialog.categories[0]);
  }
}
