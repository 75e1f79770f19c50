/*
 * Handles the Manage button by opening a GoogleDriveBackupDialog, parented to the backup dialog's
 * owner frame and given its message bundle.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManageGoogleListener implements ActionListener {

  private BackupDialog dialog; 
  ManageGoogleListener(BackupDialog dialog) {
      this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {

    final GoogleDriveBackupDialog googleBackupDialog = new GoogleDriveBackupDialog(this.dialog.owner,
        this.dialog.messages, false);

    googleBackupDialog.showDialog();
  }

}
