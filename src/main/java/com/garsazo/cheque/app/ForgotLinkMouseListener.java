package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the forgot-password label act as a link: a click opens the forgot-password dialog over the
 * prompt.
 */
final class ForgotLinkMouseListener implements MouseListener
{
  private MainPasswordDialog frame;

  ForgotLinkMouseListener(final MainPasswordDialog frame) {
    super();
    this.frame = frame;
  }
  
  public final void mouseClicked(final MouseEvent event) {
    final ForgotPasswordDialog dialog = new ForgotPasswordDialog(this.frame, this.frame.messages);
    dialog.buildLayout();
  }

  public final void mousePressed(final MouseEvent mouseEvent) {
  }

  public final void mouseReleased(final MouseEvent mouseEvent) {
  }

  public final void mouseEntered(final MouseEvent mouseEvent) {
    // A component's cursor shows only while the pointer is over it, so it needs no reset on
    // exit.
    mouseEvent.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  public final void mouseExited(final MouseEvent mouseEvent) {
  }
}
