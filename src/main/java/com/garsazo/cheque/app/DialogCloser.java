package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel button and Escape key of the access log frame: closes it without saving.
 */
final class DialogCloser extends AbstractAction {
	private AccessLogFrame frame;

	DialogCloser(AccessLogFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.saved = false;
		this.frame.dispose();
	}
}
