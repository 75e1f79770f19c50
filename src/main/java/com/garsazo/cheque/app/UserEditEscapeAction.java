/*
 * Cancel action for UserEditDialog: it clears saved before disposing, so the dialog closes as not
 * saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class UserEditEscapeAction extends AbstractAction {
	private UserEditDialog frame;
	
	UserEditEscapeAction(UserEditDialog frame) {
		this.frame = frame;
	}
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		this.frame.saved = false;
		this.frame.dispose();
	}
}
