/*
 * Cancel-button handler of the item edit dialog: disposes the dialog and clears its saved flag, so
 * the caller's isSaved check reads false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3 implements ActionListener {
  private ItemEditDialog dialog;
  
  CancelListener3(ItemEditDialog dialog) {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent evt) {
    dialog.dispose();
    dialog.saved = false;
  }
}
