package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape action for HeaderDialog: it closes the dialog without saving.
 */
final class CloseDialogAction8 extends AbstractAction {

  private HeaderDialog dialog;


  CloseDialogAction8(HeaderDialog dialog) {
    this.dialog = dialog;
  }


  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
