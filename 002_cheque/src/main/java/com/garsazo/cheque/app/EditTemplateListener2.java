package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Template;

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
		// Edits a clone of the first selected template, so cancelling leaves the listed object
		// untouched.
		if (panel.selectedTemplates != null && panel.selectedTemplates.length > 0) {
			// Selecting by index narrows a multi-row selection to that one row.
			panel.templateList.setSelectedIndex(panel.selectedIndex);

			// create TemplateDialog dialog			
			Template template = (Template)panel.selectedTemplates[0].clone();
			TemplateDialog dlg = new TemplateDialog(panel.owner, panel.frame, panel.owner.messages, template);
			dlg.showDialog();
			if (dlg.isConfirmed())
				panel.reload();
		}
	}

	private TemplatePanel panel;
}
