/*
 * Escape action bound by CategoryListDialog's two-argument constructor; it disposes the dialog,
 * just as its Close button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogEscapeAction2 extends AbstractAction {

  private CategoryListDialog dialog;

  DialogEscapeAction2(CategoryListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
