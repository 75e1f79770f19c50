/*
 * Opens an update dialog for the template panel, then reloads the panel's templates after
 * showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateTemplatesAction implements ActionListener
{
	private TemplatePanel owner;
	
	UpdateTemplatesAction(TemplatePanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		UpdateDialog ud = new UpdateDialog(owner.frame, owner.context.messages);
		ud.showDialog();
		owner.reload();
	}
}
