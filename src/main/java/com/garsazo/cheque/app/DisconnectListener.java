/*
 * Disconnect toggle handler of BackupDialog: when connected, it clears the stored Google
 * credentials, drops the connected flag and restores the disconnected labels and tooltips.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisconnectListener implements ActionListener
{
  private BackupDialog dialog;
  
  DisconnectListener(BackupDialog backupDialog)
  {
    this.dialog = backupDialog;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    // Clicking while already disconnected changes nothing.
    if (this.dialog.connected)
    {
      GoogleSession.clearStoredCredentials();
      this.dialog.connected = false;
      
      this.dialog.connectButton.setText(this.dialog.messages.getString("backupFrame.connect"));
      this.dialog.connectButton.setToolTipText(this.dialog.messages.getString("backupFrame.clickToConnect"));
      this.dialog.disconnectButton.setText(this.dialog.messages.getString("backupFrame.disconnected"));
      this.dialog.disconnectButton.setToolTipText(null);
      
      // Manage stays off until a new connection succeeds.
      this.dialog.manageGoogleButton.setEnabled(false);
    }
  }
}
