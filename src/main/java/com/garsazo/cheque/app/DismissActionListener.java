package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save the data of the owning dialog and set its <i>saved</i> flag.
 */
final class DismissActionListener implements ActionListener {

	private AccountDialog owner;
	
	DismissActionListener(AccountDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		
		owner.save();
	}
}
