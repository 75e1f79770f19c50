/*
 * Cancel button handler: marks the backup dialog as not confirmed and disposes it, which ends its
 * modal wait.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener4 implements ActionListener {

  private BackupDialog dialog;

  CancelListener4(BackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    this.dialog.confirmed = false;
    this.dialog.dispose();
  }

}
