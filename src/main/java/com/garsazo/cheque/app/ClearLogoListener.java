/*
 * Clear-button listener for a logo. It empties the dialog's logoRightField path, removes the
 * button's icon, and restores the localized click-to-add prompt, so the next save stores no logo.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ClearLogoListener implements ActionListener {


  private HeaderDialog dialog;

  private final JButton logoButton;


  ClearLogoListener(HeaderDialog dialog, JButton logoButton) {
    this.dialog = dialog;
      this.logoButton = logoButton;
  }


  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.logoRightField.setText("");
    logoButton.setIcon(null);
    logoButton.setText(dialog.messages.getString("headerFrame.clickAddLogo"));
  }
}
