/*
 * Escape key action for SetPasswordDialog, reached through its root pane's action map; it closes
 * the dialog and leaves it unconfirmed, as Cancel does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction3 extends AbstractAction
{
  private SetPasswordDialog frame;
	
  EscapeKeyAction3(final SetPasswordDialog frame) {
    super();
    this.frame = frame;
  }
	    
  public final void actionPerformed(final ActionEvent event) {
    frame.dispose();
    frame.confirmed = false;
  }
}
