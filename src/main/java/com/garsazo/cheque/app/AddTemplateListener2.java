/*
 * Opens the template dialog on a new ChequeTemplate when the add button is pressed. The panel is
 * refreshed only if the dialog reports that it saved the template.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.ChequeTemplate;

/**
 * Adds a new template.
 * 
 */
final class AddTemplateListener2 implements ActionListener {
	AddTemplateListener2(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// create new TemplateDialog
		ChequeTemplate template = new ChequeTemplate();
		TemplateDialog dlg = new TemplateDialog(panel.context, panel.frame, panel.context.messages, template);
		dlg.buildLayout();
		if (dlg.isSaved()) {
			panel.templateList.add(dlg.getTemplate());
			// reload fetches from the database again, so the list shows the newly saved template.
			panel.reload();
		}
	}

	private TemplatePanel panel;
}
