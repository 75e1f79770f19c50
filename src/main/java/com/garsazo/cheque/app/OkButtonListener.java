/*
 * Sets the status of the user edited in a UserEditDialog to "OK" when its control fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {
	private UserEditDialog frame;
	OkButtonListener(UserEditDialog frame){
		this.frame = frame;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.frame.user.setStatus("OK");
	}
}
