/*
 * Escape-key action of the item edit dialog: clears the saved flag, then disposes the dialog, so
 * whoever opened it reads a cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelEscapeAction extends AbstractAction {
  private ItemEditDialog dialog;
  
  CancelEscapeAction(ItemEditDialog dialog) {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e) {
    dialog.saved = false;
    dialog.dispose();
  }
}
