/*
 * Handles the connect button of the restore dialog. It tells the user to authorize in the browser,
 * runs the drive service's authorization and, when the service is then accessible, switches the
 * dialog's buttons to the connected state and shows a short splash. It reads and writes the
 * owner's connected flag, which DisconnectActionListener also resets.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.MessageSplash;

final class ConnectGoogleActionListener implements ActionListener {
    
    private RestoreDialog owner;
    
    ConnectGoogleActionListener(RestoreDialog owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent event) {
        try {
            // A click while already connected does nothing, so authorization never runs twice.
            if (owner.connected) {
                return;
            }
            
            // The notice is shown before authorize is called, so the user sees it first.
            String infoMsg = owner.messages.getString2("backupFrame.authorizeInBrowser");
            ChequeRecord.showDialog(
                owner,
                owner.messages.getString2("ccFrame.restore"),
                owner.messages.getString2("restoreFrame.restoreGoogle"),
                new String[]{infoMsg}
            );
            
            owner.driveService.authorize();
            // The connected state comes from isAccessible, not from authorize returning. When the
            // service is not accessible, the buttons stay as they were and no message appears.
            owner.connected = owner.driveService.isAccessible();
            
            if (!owner.connected) {
                return;
            }
            
            // Connected state: the connect button reports the connection, the disconnect button
            // offers to disconnect, and choosing a backup from Google is enabled.
            owner.connectButton.setText(owner.messages.getString2("backupFrame.connected"));
            owner.connectButton.setToolTipText(null);
            owner.disconnectButton.setText(owner.messages.getString2("backupFrame.disconnect"));
            owner.disconnectButton.setToolTipText(owner.messages.getString2("backupFrame.clickToDisconnect"));
            owner.selectGoogleButton.setEnabled(true);
            
            MessageSplash splash = new MessageSplash(
                owner.parentFrame, owner.messages.getString2("backupFrame.connectedGoogle")
            );
            splash.start();
        } catch (AppException ae) {
            String errMsg = owner.messages.getString2("backupFrame.googleAuthorizeFails");
            ChequeRecord.showDialog(
                owner,
                owner.messages.getString2("ccFrame.restore"),
                owner.messages.getString2("restoreFrame.restoreGoogle"),
                new String[]{errMsg}
            );
            owner.disconnectButton.setSelected(true);
        }
    }
}
