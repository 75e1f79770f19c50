/*
 * Backup button handler: validateInput sets confirmed, and the dialog is disposed only on success,
 * so a failed check leaves it open after its message.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener
  implements ActionListener
{
  private BackupDialog dialog;
  
  OkListener(BackupDialog backupDialog)
  {
    this.dialog = backupDialog;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.validateInput();
    if (this.dialog.confirmed) {
      this.dialog.dispose();
    }
  }
}
