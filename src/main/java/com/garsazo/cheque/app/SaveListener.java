/*
 * Save-button handler for the item edit dialog: runs the dialog's save, then sets its saved flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {
  private ItemEditDialog dialog;
  
  SaveListener(ItemEditDialog dialog) {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent evt) {
    dialog.save();
    dialog.saved = true;
  }
}
