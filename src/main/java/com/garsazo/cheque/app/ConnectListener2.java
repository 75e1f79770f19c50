/*
 * Connect handler for the Google option. It does nothing when already connected. Otherwise it asks
 * the user to authorise in the browser, runs the session's authorize step, and sets connected from
 * isAccessible. On success it relabels both toggle buttons, enables Manage and shows a brief
 * splash; on a ChequeException it shows a failure message and reselects the disconnect button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectListener2 implements ActionListener {

  private BackupDialog dialog;
  ConnectListener2(BackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    try {
      // Clicking Connect again while connected must not start another authorisation.
      if (this.dialog.connected) {
        return;
      }

      final String[] msgInfo = { this.dialog.messages.getString("backupFrame.authorizeInBrowser") };
      MessageDialog messageDialog = new MessageDialog(this.dialog, this.dialog.messages,
          this.dialog.messages.getString("ccFrame.backup"), this.dialog.messages.getString("backupFrame.toGoogle"), msgInfo, null,
          com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
      messageDialog.setVisible(true);
      this.dialog.googleSession.authorize();
      // connected follows isAccessible, not authorize simply returning, so an authorisation that
      // ends without access leaves connected false and the labels unchanged.
      this.dialog.connected = this.dialog.googleSession.isAccessible();
      if (!this.dialog.connected) {
        return;
      }

      this.dialog.connectButton.setText(this.dialog.messages.getString("backupFrame.connected"));
      this.dialog.connectButton.setToolTipText(null);
      this.dialog.disconnectButton.setText(this.dialog.messages.getString("backupFrame.disconnect"));
      this.dialog.disconnectButton.setToolTipText(this.dialog.messages.getString("backupFrame.clickToDisconnect"));
      this.dialog.manageGoogleButton.setEnabled(true);
      new com.garsazo.cheque.ui.MessageSplash(this.dialog.owner,
          this.dialog.messages.getString("backupFrame.connectedGoogle")).start();

      return;

    } catch (com.garsazo.cheque.io.ChequeException aChequeException) {
      final String[] msgInfo = { this.dialog.messages.getString("backupFrame.googleAuthorizeFails") };
      MessageDialog messageDialog = new MessageDialog(this.dialog, this.dialog.messages,
          this.dialog.messages.getString("ccFrame.backup"), this.dialog.messages.getString("backupFrame.toGoogle"), msgInfo, null,
          com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
      messageDialog.setVisible(true);
      // Puts the toggle back on disconnect, because clicking Connect selected it within the group.
      this.dialog.disconnectButton.setSelected(true);

    }
  }
}
