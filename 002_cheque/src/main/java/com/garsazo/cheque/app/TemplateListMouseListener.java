package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TemplateListMouseListener extends MouseAdapter {
	TemplateListMouseListener(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (panel.templates.size() > 0) {
			// A double click reuses the edit button's handler. This relies on the selection
			// listener having set selectedTemplates first.
			if (event.getClickCount() == 2 && panel.selectedTemplates.length > 0)
				panel.editButton.doClick();
		}
	}

	private TemplatePanel panel;
}
