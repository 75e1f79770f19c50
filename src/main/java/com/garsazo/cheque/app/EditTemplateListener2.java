/*
 * Opens the template dialog on a clone of the first selected template, so the dialog does not work
 * on the list's own object. The panel is reloaded if the dialog reports a save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.ChequeTemplate;

/**
 * Edits the template.
 * 
 */
final class EditTemplateListener2 implements ActionListener {
	EditTemplateListener2(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (panel.templates != null && panel.templates.length > 0) {
			// Sets the list back to the selection index recorded by the selection listener before
			// the dialog opens.
			panel.list.setSelectedIndex(panel.selectedIndex);

			// create TemplateDialog dialog			
			ChequeTemplate template = (ChequeTemplate)panel.templates[0].clone();
			TemplateDialog dlg = new TemplateDialog(panel.context, panel.frame, panel.context.messages, template);
			dlg.buildLayout();
			if (dlg.isSaved())
				panel.reload();
		}
	}

	private TemplatePanel panel;
}
