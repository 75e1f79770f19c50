/*
 * Cancel button action for SetPasswordDialog: it closes the dialog and clears its confirmed flag,
 * so isConfirmed returns false after showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelPasswordListener implements ActionListener
{
  private SetPasswordDialog frame;
	
  CancelPasswordListener(final SetPasswordDialog frame) {
    super();
    this.frame = frame;
  }

  public final void actionPerformed(final ActionEvent event) {
    frame.dispose();
    frame.confirmed = false;
  }
}
