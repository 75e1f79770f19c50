package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TemplateListMouseListener extends MouseAdapter {
	TemplateListMouseListener(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (panel.templateList.size() > 0) {
			// A double click reuses the edit button's handler. This relies on the selection
			// listener having set templates first.
			if (event.getClickCount() == 2 && panel.templates.length > 0)
				panel.editAction.actionPerformed(new java.awt.event.ActionEvent(event.getSource(), 1001, "double-click"));
		}
	}

	private TemplatePanel panel;
}
