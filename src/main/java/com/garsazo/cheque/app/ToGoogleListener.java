/*
 * Reacts to the Google radio button of BackupDialog: when it is selected, it disables browsing,
 * clears the file path, enables the connect and disconnect toggles and turns toFileMode off.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ToGoogleListener
  implements ActionListener
{
  private BackupDialog dialog;
  private final JButton browseButton;
  
  ToGoogleListener(BackupDialog backupDialog, JButton browseButton)
  {
    this.dialog = backupDialog;
    this.browseButton = browseButton;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    if (this.dialog.toGoogleRadio.isSelected())
    {
      this.browseButton.setEnabled(false);
      this.dialog.fileField.setText("");
      this.dialog.connectButton.setEnabled(true);
      this.dialog.disconnectButton.setEnabled(true);
      // The manage button is enabled from stored credentials, not from the dialog's connected
      // flag.
      if (GoogleSession.hasStoredCredentials()) {
        this.dialog.manageGoogleButton.setEnabled(true);
      }
      this.dialog.toFileMode = false;
    }
  }
}
