/*
 * Close-button handler for the category list dialog, used in both modes; it only disposes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategoryCloseListener
  implements ActionListener
{
  private CategoryListDialog dialog;
  
  CategoryCloseListener(CategoryListDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
  }
}
