/*
 * Treats a double-click on a non-empty list with a current selection as the main action: the load
 * button in load mode, otherwise the edit listener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TemplateDoubleClickListener extends MouseAdapter {
	private IssueTemplateListPanel panel;

	TemplateDoubleClickListener(final IssueTemplateListPanel panel) {
		super();
		this.panel = panel;
	}

	public final void mouseClicked(final MouseEvent e) {
		if (this.panel.templates.size() > 0) {
			if (e.getClickCount() == 2) {
				if (this.panel.dialog.templates != null && this.panel.dialog.templates.length > 0) {
					if (this.panel.dialog.loadMode) {
						// doClick runs TemplateConfirmListener, which saves the size, sets
						// confirmed and closes the dialog.
						this.panel.dialog.loadButton.doClick();
					} else if (this.panel.editAction != null) {
						this.panel.editAction.actionPerformed(
								new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "double-click"));
					}
				}
			}
		}
	}
}
