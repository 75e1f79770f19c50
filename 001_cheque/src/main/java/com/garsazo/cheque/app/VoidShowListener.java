/*
 * Action handler that sets the register's status filter to "void" when pressed, reaching the
 * register through its initializer.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VoidShowListener implements ActionListener {

	private ReportFrameInitializer owner;

	VoidShowListener(ReportFrameInitializer owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.frame.register.setStatusFilter("void");
	}

}
