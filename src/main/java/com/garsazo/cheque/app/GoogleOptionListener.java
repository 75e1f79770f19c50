/*
 * Puts the backup dialog into Google mode when its Google radio is selected. The browse button is
 * disabled, any chosen file path is cleared, and the connect and disconnect toggles are enabled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class GoogleOptionListener implements ActionListener {

  private BackupDialog dialog; 
  private final JButton browseButton;

  GoogleOptionListener(BackupDialog dialog, JButton aBrowseButton) {
    this.dialog = dialog;
    this.browseButton = aBrowseButton;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    if (this.dialog.toGoogleRadio.isSelected()) {
      this.browseButton.setEnabled(false);
      this.dialog.fileField.setText("");
      this.dialog.connectButton.setEnabled(true);
      this.dialog.disconnectButton.setEnabled(true);
      // Manage is enabled only when stored credentials already exist.
      if (GoogleSession.hasStoredCredentials()) {
        this.dialog.manageGoogleButton.setEnabled(true);
      }
      this.dialog.toFileMode = false;
    }
  }

}
