package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChangePasswordCancelListener implements ActionListener {

  /**
   * The change password dialog.
   */
  private ChangePasswordDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog The dialog being managed
   */
  ChangePasswordCancelListener(ChangePasswordDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Action for handling click of cancel button.
   * param ae The event object
   */
  public final void actionPerformed(ActionEvent ae) {
    // Leaves confirmed as it is, which is false here because a successful save has already closed
    // the dialog.
    this.dialog.dispose();
  }  // end method actionPerformed

}
