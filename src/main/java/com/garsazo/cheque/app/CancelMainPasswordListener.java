/*
 * Cancel action for MainPasswordDialog: it marks the dialog as not confirmed and then closes it,
 * so isConfirmed returns false to the code that opened it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelMainPasswordListener implements ActionListener
{
  private MainPasswordDialog frame;

  CancelMainPasswordListener(final MainPasswordDialog frame) {
    super();
    this.frame = frame;
    
  }
  
  public final void actionPerformed(final ActionEvent event) {
    frame.confirmed = false;
    frame.dispose();
  }

}
