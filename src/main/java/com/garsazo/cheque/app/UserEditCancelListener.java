/*
 * Cancel button of the user form: it disposes the form and sets saved to false, so isSaved reports
 * that nothing was stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserEditCancelListener implements ActionListener {
	  private UserEditDialog frame;

	  UserEditCancelListener(UserEditDialog frame)
	  {
	    this.frame = frame;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent event)
	  {
	    this.frame.dispose();
	    this.frame.saved = false;
	  }
	}
