/*
 * Mouse handler for the forgot-password control of the login dialog. A click opens the recovery
 * dialog over the login dialog, and hovering shows a hand cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class LoginForgotPasswordListener
  implements MouseListener
{
  private LoginDialog dialog;

  LoginForgotPasswordListener(LoginDialog ld)
  {
    this.dialog = ld;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    // The recovery dialog is modal, so display does not return until it is closed.
    LoginRecoveryDialog fp = new LoginRecoveryDialog(this.dialog, this.dialog.messages);
    fp.display();
  }

  @Override
  public final void mousePressed(MouseEvent e)
  {
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
  }

  @Override
  public final void mouseEntered(MouseEvent e) {
    // mouseExited does nothing, so the hand cursor stays on the component after the pointer
    // leaves.
    e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  @Override
  public final void mouseExited(MouseEvent e) {
  }
}
