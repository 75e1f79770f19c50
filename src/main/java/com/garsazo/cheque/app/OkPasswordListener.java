package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button handler that checks the entered password against the stored forms.
 */
final class OkPasswordListener implements ActionListener
{
  private MainPasswordDialog frame;

  OkPasswordListener(final MainPasswordDialog frame) {
    super();
    this.frame = frame;
  }

  public final void actionPerformed(final ActionEvent event) {
    frame.checkPassword();
  }
}
