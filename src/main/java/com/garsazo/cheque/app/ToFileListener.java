/*
 * Reacts to the to-file radio button of BackupDialog: when it is selected, it enables the browse
 * button, disables the three Google controls and sets toFileMode, which validateInput then checks.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ToFileListener
  implements ActionListener
{
  private BackupDialog dialog;
  private final JButton browseButton;
  
  ToFileListener(BackupDialog backupDialog, JButton browseButton)
  {
    this.dialog = backupDialog;
    this.browseButton = browseButton;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    if (this.dialog.toFileRadio.isSelected())
    {
      this.browseButton.setEnabled(true);
      this.dialog.manageGoogleButton.setEnabled(false);
      this.dialog.connectButton.setEnabled(false);
      this.dialog.disconnectButton.setEnabled(false);
      
      this.dialog.toFileMode = true;
    }
  }
}
