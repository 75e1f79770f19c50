/*
 * Sets the status of the user edited in a UserEditDialog to "DISABLE" when its control fires.
 * OkButtonListener sets the matching "OK" value.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableButtonListener implements ActionListener {
	private UserEditDialog frame;
	
	DisableButtonListener(UserEditDialog frame){
		this.frame = frame;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.user.setStatus("DISABLE");
	}
}
