/*
 * Backup button handler: runs validateAndSave and disposes the dialog only when the input was
 * confirmed, so a failed check leaves the form open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {

  private BackupDialog dialog;
  OkListener(BackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    this.dialog.validateAndSave();
    if (this.dialog.confirmed) {
      this.dialog.dispose();
    }
  }
}
