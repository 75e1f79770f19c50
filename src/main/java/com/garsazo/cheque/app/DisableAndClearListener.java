/*
 * Turns off the amount limit for the edited user: it disables the limit field, resets the user's
 * amount to 0.0 and clears the amount-limit flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableAndClearListener implements ActionListener {
	  private UserEditDialog frame;
	  
	  DisableAndClearListener(UserEditDialog frame){
		  this.frame = frame;
	  }
	  
	  @Override
	  public final void actionPerformed(ActionEvent event)
	  {
	    // The field is disabled as well as cleared in the model, so nothing can be typed while no
	    // limit applies.
	    frame.limitField.setEnabled(false);
	    frame.user.setAmount(0.0);

	    this.frame.user.setAmountLimit(false);
	  }
	}
