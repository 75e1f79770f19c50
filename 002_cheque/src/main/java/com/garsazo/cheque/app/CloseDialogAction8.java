package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape action for HeaderSettingsDialog: it closes the dialog without saving.
 */
final class CloseDialogAction8 extends AbstractAction {

  private HeaderSettingsDialog dialog;


  CloseDialogAction8(HeaderSettingsDialog dialog) {
    this.dialog = dialog;
  }


  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
