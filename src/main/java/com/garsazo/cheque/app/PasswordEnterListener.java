package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pressing Enter in the password field runs the same check as the OK button.
 */
final class PasswordEnterListener implements ActionListener
{
  private MainPasswordDialog frame;

  PasswordEnterListener(final MainPasswordDialog frame) {
    super();
    this.frame = frame;
  }
  
  public final void actionPerformed(final ActionEvent event) {
    frame.checkPassword();
  }
}
