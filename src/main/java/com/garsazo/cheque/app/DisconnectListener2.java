/*
 * Disconnect handler: when connected, it clears the stored Google credentials, sets connected to
 * false, restores the disconnected labels and tooltips, and disables Manage.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisconnectListener2 implements ActionListener {
  private BackupDialog dialog;

  DisconnectListener2(BackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    // Nothing happens if already disconnected, so repeated clicks do not clear anything twice.
    if (this.dialog.connected) {

      GoogleSession.clearStoredCredentials();
      this.dialog.connected = false;
      this.dialog.connectButton.setText(this.dialog.messages.getString("backupFrame.connect"));
      this.dialog.connectButton.setToolTipText(this.dialog.messages.getString("backupFrame.clickToConnect"));
      this.dialog.disconnectButton.setText(this.dialog.messages.getString("backupFrame.disconnected"));
      this.dialog.disconnectButton.setToolTipText(null);
      this.dialog.manageGoogleButton.setEnabled(false);
    }
  }
}
