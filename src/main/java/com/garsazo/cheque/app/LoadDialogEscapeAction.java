/*
 * Escape action bound by CategoryListDialog's load-mode constructor; it disposes the dialog
 * without loading the selected category.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LoadDialogEscapeAction extends AbstractAction {

  private CategoryListDialog dialog;

  LoadDialogEscapeAction(CategoryListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
