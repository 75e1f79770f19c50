/*
 * Opens an editor on a copy of the first selected template. When the editor reports a save, the
 * copy goes back into both the panel's list and the dialog's selection, and the list is then
 * reloaded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.IssueTemplate;

final class EditTemplateListener implements ActionListener {
	private IssueTemplateListPanel panel;

	EditTemplateListener(final IssueTemplateListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (this.panel.dialog.templates != null && this.panel.dialog.templates.length > 0
				&& this.panel.dialog.templates[0] != null) {
			panel.list.setSelectedIndex(this.panel.selectedIndex);
			// Cloning keeps edits off the listed object until the editor reports a save; without a
			// save, the list is left as it was.
			final IssueTemplate template = (IssueTemplate) this.panel.dialog.templates[0].clone();
			final IssueTemplateDialog2 editDialog = new IssueTemplateDialog2(
					this.panel.dialog, this.panel.frame, this.panel.dialog.translator, template);
			editDialog.buildUi();
			if (editDialog.isSaved()) {
				this.panel.templates.set(this.panel.selectedIndex, template);
				this.panel.dialog.templates[0] = template;
				this.panel.reload();
			}
		}
	}
}
