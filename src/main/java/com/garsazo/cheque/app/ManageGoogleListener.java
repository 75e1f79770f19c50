/*
 * Opens a BackupDialog3 over the backup dialog's owner, with the same messages and false as its
 * third argument, then calls showDialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManageGoogleListener
  implements ActionListener
{
  private BackupDialog dialog;
  
  ManageGoogleListener(BackupDialog backupDialog)
  {
    this.dialog = backupDialog;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    BackupDialog3 googleDialog = new BackupDialog3(dialog.owner, dialog.messages, false);
    googleDialog.showDialog();
  }
}
