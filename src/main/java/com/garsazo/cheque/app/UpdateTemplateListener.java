/*
 * Opens the modal template update dialog. After it closes, the template panel is reloaded so
 * templates changed by the update appear in the list.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the template.
 * 
 */
final class UpdateTemplateListener implements ActionListener {
	UpdateTemplateListener(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// create TemplateUpdateDialog dialog			
		TemplateUpdateDialog dlg = new TemplateUpdateDialog(panel.frame, panel.context.messages);
		dlg.showUpdateDialog();
		panel.reload();
	}

	private TemplatePanel panel;
}
