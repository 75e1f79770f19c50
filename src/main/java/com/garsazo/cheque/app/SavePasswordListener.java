/*
 * Save button action for SetPasswordDialog: it runs savePassword, which validates the three fields
 * and stores the new password when they pass.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePasswordListener implements ActionListener
{
  private SetPasswordDialog frame;
	
  SavePasswordListener(final SetPasswordDialog frame) {
    super();
    this.frame = frame;
  }
  
  public final void actionPerformed(final ActionEvent event) {
    frame.savePassword();
  }
  
}
