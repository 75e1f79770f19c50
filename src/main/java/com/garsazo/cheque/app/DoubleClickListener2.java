/*
 * Mouse handler on the template list that turns a double click into the panel's edit action.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener2 extends MouseAdapter
{
	private TemplatePanel owner;
	
	DoubleClickListener2(TemplatePanel owner)
	{
		this.owner = owner;
	}
	
	public final void mouseClicked(MouseEvent e)
	{
		// edit/update template when user double clicks on it
		if ((owner.templateList.size() > 0) && (e.getClickCount() == 2) && (owner.templates.length > 0) && (owner.editAction != null))
		{
			// This runs only for a click count of exactly two, a non-empty list and a non-empty
			// selection; the edit action receives the mouse event's source and the command
			// "double-click".
			owner.editAction.actionPerformed(new ActionEvent(e.getSource(),	ActionEvent.ACTION_FIRST, "double-click"));
		}
	}
}
