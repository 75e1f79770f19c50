package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Template;

/**
 * Adds a new template.
 * 
 */
final class AddTemplateListener2 implements ActionListener {
	AddTemplateListener2(final TemplatePanel panel) {
		this.panel = panel;
	}

	/**
	 * Opens the editor on a blank template. The result is added and the list reloaded only when
	 * the dialog is confirmed.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		// create new TemplateDialog
		Template template = new Template();
		TemplateDialog dlg = new TemplateDialog(panel.owner, panel.frame, panel.owner.messages, template);
		dlg.showDialog();
		if (dlg.isConfirmed()) {
			panel.templates.add(dlg.getTemplate());
			panel.reload();
		}
	}

	private TemplatePanel panel;
}
