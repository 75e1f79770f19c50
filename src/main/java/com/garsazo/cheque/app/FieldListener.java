/*
 * Copies the login field's text into the edited user on every document change, whether insert,
 * remove or attribute change, so the user's login tracks the field while typing.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldListener implements DocumentListener {
	  private UserEditDialog frame;
	  
	  FieldListener(UserEditDialog frame){
		  this.frame = frame;
	  }
	  
	  @Override
	  public final void insertUpdate(DocumentEvent event)
	  {
	    updateField();
	  }

	  @Override
	  public final void removeUpdate(DocumentEvent event)
	  {
	    updateField();
	  }

	  @Override
	  public final void changedUpdate(DocumentEvent event)
	  {
	    updateField();
	  }

	  /**
	   * Leading and trailing spaces are trimmed before storing, so a field holding only blanks
	   * stores an empty login.
	   */
	  private void updateField()
	  {
		  frame.user.setLogin(frame.loginField.getText().trim());
	  }
	}
