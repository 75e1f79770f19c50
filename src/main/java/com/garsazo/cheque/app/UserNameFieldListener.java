/*
 * Keeps the edited user's name in step with the name field: every insert, remove or attribute
 * change in the field's document copies its trimmed text into frame.user.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class UserNameFieldListener implements DocumentListener {
	private UserEditDialog frame;
	  
	  UserNameFieldListener(UserEditDialog frame) {
		  this.frame = frame;
	  }
	  
	  @Override
	  public final void insertUpdate(DocumentEvent event)
	  {
	    updateSearch();
	  }

	  @Override
	  public final void removeUpdate(DocumentEvent event)
	  {
	    updateSearch();
	  }

	  @Override
	  public final void changedUpdate(DocumentEvent event)
	  {
	    updateSearch();
	  }

	  private void updateSearch()
	  {
	    frame. user.setName(frame.nameField.getText().trim());
	  }
	}
