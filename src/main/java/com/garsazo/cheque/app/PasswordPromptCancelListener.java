package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordPromptCancelListener implements ActionListener {

  /**
   * The password prompt dialog.
   */
  private PasswordPromptDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog The dialog being managed
   */
  PasswordPromptCancelListener(PasswordPromptDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Action for handling click of cancel button.
   * param ae The event object
   */
  public final void actionPerformed(ActionEvent ae) {
    // Cleared explicitly so the caller reads false after a cancel, whatever was set before.
    this.dialog.accepted = false;
    this.dialog.dispose();
  }  // end method actionPerformed

}
