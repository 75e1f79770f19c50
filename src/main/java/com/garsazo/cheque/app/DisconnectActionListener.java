/*
 * Undoes a Google connection for the restore dialog. When connected, it clears the stored
 * credentials, resets the connect and disconnect labels and tips, and disables choosing a Google
 * backup. When not connected, a click does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisconnectActionListener implements ActionListener {
    
    private RestoreDialog owner;
    
    DisconnectActionListener(RestoreDialog owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent event) {
        if (owner.connected) {
            GoogleSession.clearStoredCredentials();
            owner.connected = false;
            owner.connectButton.setText(owner.messages.getString2("backupFrame.connect"));
            owner.connectButton.setToolTipText(owner.messages.getString2("backupFrame.clickToConnect"));
            owner.disconnectButton.setText(owner.messages.getString2("backupFrame.disconnected"));
            owner.disconnectButton.setToolTipText(null);
            owner.selectGoogleButton.setEnabled(false);
        }
    }
}
