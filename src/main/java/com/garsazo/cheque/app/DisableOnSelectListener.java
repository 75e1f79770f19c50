/*
 * Switches the restore dialog to Google mode when its Google radio button is selected: the given
 * button is disabled, the file path is cleared, connect and disconnect become usable, and fileMode
 * is set to false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class DisableOnSelectListener implements ActionListener {
    
    private RestoreDialog owner;
    private final JButton button;
    
    DisableOnSelectListener(RestoreDialog owner, final javax.swing.JButton button) {
        this.owner = owner;
        this.button = button;
    }
    
    public final void actionPerformed(ActionEvent event) {
        if (owner.googleRadio.isSelected()) {
            button.setEnabled(false);
            owner.fileField.setText("");
            owner.connectButton.setEnabled(true);
            owner.disconnectButton.setEnabled(true);
            
            // Without stored credentials the select button keeps its current state, which after
            // file mode is disabled.
            if (GoogleSession.hasStoredCredentials()) {
                owner.selectGoogleButton.setEnabled(true);
            }
            
            owner.fileMode = false;
        }
    }
}
