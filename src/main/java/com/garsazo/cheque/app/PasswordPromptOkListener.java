package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordPromptOkListener implements ActionListener {

  /**
   * The password prompt dialog.
   */
  private PasswordPromptDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog The dialog being managed
   */
  PasswordPromptOkListener(PasswordPromptDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Action for handling click of ok button.
   * param e The event object
   */
  public final void actionPerformed(ActionEvent e) {
    // A wrong password keeps the dialog open; only a correct one disposes it.
    this.dialog.verifyPassword();
  }  // end method actionPerformed

}
