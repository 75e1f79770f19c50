/*
 * Escape-key action for the category list dialog; it disposes the dialog and has no state to
 * reset.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CategoryEscapeAction
  extends AbstractAction
{
  private CategoryListDialog dialog;
  
  CategoryEscapeAction(CategoryListDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
  }
}
