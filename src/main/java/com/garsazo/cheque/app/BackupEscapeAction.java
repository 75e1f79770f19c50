/*
 * Escape-key action that BackupDialog binds in its constructor; like the Cancel button, it clears
 * confirmed and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BackupEscapeAction
  extends AbstractAction
{
  private BackupDialog dialog;
  
  BackupEscapeAction(BackupDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.confirmed = false;
    this.dialog.dispose();
  }
}
