/*
 * Lets Enter in the password field log in by clicking the login button, so the same
 * LoginActionListener runs.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class LoginButtonTrigger
  implements ActionListener
{
  private LoginDialog dialog;
  private final JButton loginButton;

  LoginButtonTrigger(LoginDialog ld, JButton lbutton)
  {
    this.dialog = ld;
    this.loginButton = lbutton;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.loginButton.doClick();
  }
}
