/*
 * Reverse of the Google-mode switch: when the file radio button is selected, it enables the given
 * button, clears the chosen Google backup name, disables the three Google buttons and sets
 * fileMode to true.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class EnableOnSelectListener implements ActionListener {
    
    private RestoreDialog owner;
    private final JButton button;
    
    EnableOnSelectListener(RestoreDialog owner, final javax.swing.JButton button) {
        this.owner = owner;
        this.button = button;
    }
    
    public final void actionPerformed(ActionEvent event) {
        if (owner.fileRadio.isSelected()) {
            button.setEnabled(true);
            owner.googleNameField.setText("");
            owner.selectGoogleButton.setEnabled(false);
            owner.connectButton.setEnabled(false);
            owner.disconnectButton.setEnabled(false);
            owner.fileMode = true;
        }
    }
}
