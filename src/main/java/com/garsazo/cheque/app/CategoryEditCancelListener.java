/*
 * Cancel-button handler for the category editor: it disposes the editor and marks it unconfirmed,
 * so isConfirmed returns false afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategoryEditCancelListener
  implements ActionListener
{
  private CategoryEditDialog editor;
  
  CategoryEditCancelListener(CategoryEditDialog editor) {
    this.editor = editor;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    this.editor.dispose();
    this.editor.confirmed = false;
  }
}
