/*
 * Save action for the user dialog: saved becomes true only after saveUser returns, so an exception
 * from it leaves the flag unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserSaveListener implements ActionListener {
	  private UserEditDialog frame;

	  UserSaveListener(UserEditDialog frame)
	  {
	    this.frame = frame;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent event)
	  {
		  UserEditDialog.saveUser(frame);

	    this.frame.saved = true;
	  }
	}
