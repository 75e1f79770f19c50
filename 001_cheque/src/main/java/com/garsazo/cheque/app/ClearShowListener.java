/*
 * Action handler that sets the register's status filter to "clear" whenever its radio button
 * fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearShowListener implements ActionListener {

	private ReportFrameInitializer owner;

	ClearShowListener(ReportFrameInitializer owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.frame.register.setStatusFilter("clear");
	}

}
