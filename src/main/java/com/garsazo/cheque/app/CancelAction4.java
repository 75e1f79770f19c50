/*
 * Escape-key action bound in BackupDialog's constructor: like the Cancel button, it sets confirmed
 * to false and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction4 extends AbstractAction {

  private BackupDialog dialog;

  CancelAction4(BackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    this.dialog.confirmed = false;
    this.dialog.dispose();
  }
}
