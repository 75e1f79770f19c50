package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChangePasswordSaveListener implements ActionListener {

  /**
   * The change password dialog.
   */
  private ChangePasswordDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog The dialog being managed
   */
  ChangePasswordSaveListener(ChangePasswordDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Action for handling click of save button.
   * param e The event object
   */
  public final void actionPerformed(ActionEvent e) {
    // Validation failures keep the dialog open; only a finished or failed save disposes it.
    this.dialog.savePassword();
  }  // end method actionPerformed

}
