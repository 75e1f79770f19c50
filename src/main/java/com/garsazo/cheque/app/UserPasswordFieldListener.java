/*
 * Copies the password field into the edited user on every document change of that field. The text
 * is trimmed, so leading or trailing spaces typed in a password are dropped.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class UserPasswordFieldListener implements DocumentListener {
	private UserEditDialog frame;

	  UserPasswordFieldListener(UserEditDialog frame)
	  {
	    this.frame = frame;
	  }

	  @Override
	  public final void insertUpdate(DocumentEvent event)
	  {
	    updatePassword();
	  }

	  @Override
	  public final void removeUpdate(DocumentEvent event)
	  {
	    updatePassword();
	  }

	  @Override
	  public final void changedUpdate(DocumentEvent event)
	  {
	    updatePassword();
	  }

	  private void updatePassword()
	  {
	    frame.user.setPassword(new String(frame.passwordField.getPassword()).trim());
	  }
	}
