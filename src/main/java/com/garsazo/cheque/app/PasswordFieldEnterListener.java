package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordFieldEnterListener implements ActionListener {

  /**
   * The password prompt dialog.
   */
  private PasswordPromptDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog The dialog being managed
   */
  PasswordFieldEnterListener(PasswordPromptDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Listener for enter within the password field.
   */
  public final void actionPerformed(ActionEvent ae) {
    // Clicking the button keeps Enter identical to pressing OK, including every listener on the
    // button.
    dialog.checkPassword();
  }  // end method actionPerformed

}
