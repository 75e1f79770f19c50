/*
 * Cancel button handler for BackupDialog: it clears the dialog's confirmed flag, then disposes it,
 * so isConfirmed reads false afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackupCancelListener
  implements ActionListener
{
  private BackupDialog dialog;
  
  BackupCancelListener(BackupDialog backupDialog)
  {
    this.dialog = backupDialog;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.confirmed = false;
    this.dialog.dispose();
  }
}
