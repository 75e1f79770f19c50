/*
 * Re-enables the limit field of a UserEditDialog and sets the edited user's amount-limit flag to
 * true. Unlike DisableAndClearListener, it leaves the stored amount as it is.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableListener implements ActionListener {
	private UserEditDialog frame;
	
	  EnableListener(UserEditDialog frame){
		  this.frame = frame;
	  }
	 
	  @Override
	  public final void actionPerformed(ActionEvent event)
	  {
	    frame.limitField.setEnabled(true);

	    this.frame.user.setAmountLimit(true);
	  }
}
