/*
 * Connect toggle handler of BackupDialog: it tells the user to authorize in the browser and runs
 * the GoogleSession authorization. On success it switches the labels to connected, enables the
 * manage button and shows a short splash.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.MessageSplash;

final class ConnectListener implements ActionListener
{
  private BackupDialog dialog;
  
  ConnectListener(BackupDialog backupDialog)
  {
    this.dialog = backupDialog;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    try
    {
      // Clicking while already connected does nothing.
      if (this.dialog.connected) {
        return;
      }
      String[] note = { this.dialog.messages.getString("backupFrame.authorizeInBrowser") };
      ChequeRecord.showDialog(this.dialog, 
        this.dialog.messages.getString("ccFrame.backup"), 
        this.dialog.messages
        .getString("backupFrame.toGoogle"), 
        note);
      
      this.dialog.googleSession.authorize();
      // The connected flag comes from isAccessible after authorization, not from authorize merely
      // returning.
      this.dialog.connected = this.dialog.googleSession.isAccessible();
      
      // If access is not confirmed, the labels and the manage button are left as they were.
      if (!this.dialog.connected) {
        return;
      }
      this.dialog.connectButton.setText(this.dialog.messages.getString("backupFrame.connected"));
      this.dialog.connectButton.setToolTipText(null);
      this.dialog.disconnectButton.setText(this.dialog.messages.getString("backupFrame.disconnect"));
      this.dialog.disconnectButton.setToolTipText(this.dialog.messages.getString("backupFrame.clickToDisconnect"));
      
      this.dialog.manageGoogleButton.setEnabled(true);
      
      new MessageSplash(this.dialog.owner, this.dialog.messages
        .getString("backupFrame.connectedGoogle")).start();
    }
    catch (AppException e)
    {
      String[] message = { this.dialog.messages.getString("backupFrame.googleAuthorizeFails") };
      ChequeRecord.showDialog(this.dialog, 
        this.dialog.messages.getString("ccFrame.backup"), 
        this.dialog.messages
        .getString("backupFrame.toGoogle"), 
        message);
      
      // On failure the disconnect toggle is selected again, so the group shows the disconnected
      // state.
      this.dialog.disconnectButton.setSelected(true);
    }
  }
}
