/*
 * Escape-key action for the category editor: it clears the editor's confirmed flag before
 * disposing it, so the edit reads as cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CategoryEditEscapeAction
  extends AbstractAction
{
  private CategoryEditDialog editor;
  
  CategoryEditEscapeAction(CategoryEditDialog editor)
  {
    this.editor = editor;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.editor.confirmed = false;
    this.editor.dispose();
  }
}
