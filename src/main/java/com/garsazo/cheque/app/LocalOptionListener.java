/*
 * Returns the backup dialog to local-file mode when its local radio is selected: the browse button
 * is re-enabled and every Google control is disabled. Unlike the Google option, it leaves the file
 * field as it is.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class LocalOptionListener implements ActionListener {

  private BackupDialog dialog;
  private final JButton browseButton;

  LocalOptionListener(BackupDialog dialog, JButton aBrowseButton) {
    this.dialog = dialog;
    this.browseButton = aBrowseButton;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    if (this.dialog.toFileRadio.isSelected()) {
      this.browseButton.setEnabled(true);
      this.dialog.manageGoogleButton.setEnabled(false);
      this.dialog.connectButton.setEnabled(false);
      this.dialog.disconnectButton.setEnabled(false);
      this.dialog.toFileMode = true;
    }
  }
}
