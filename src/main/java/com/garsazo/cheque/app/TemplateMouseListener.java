package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles mouse events for the list
 */
final class TemplateMouseListener extends MouseAdapter {
	
	// instance fields
	private IssueTemplatePanel panel;
	
	
	TemplateMouseListener(IssueTemplatePanel panel) {
		super();
		this.panel = panel;
	}


	@Override
	public final void mouseClicked(MouseEvent e) {
		// A double click on a real template acts like pressing Load in load mode, or Edit
		// otherwise.
		if ((this.panel.templates.size() > 0) && (e.getClickCount() == 2)) {
			if (this.panel.context.templates.length > 0) {
				if (this.panel.context.loadMode) {
					// load the selected template
					this.panel.context.loadButton.doClick();
				} else {
					// edit the selected template
					this.panel.editButton.doClick();
				}
			}
		}
	}
	

}
