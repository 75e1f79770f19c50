/*
 * Edits the first selected template. IssueTemplateDialog2 is opened on a clone, and when the
 * dialog reports saved, that clone replaces the panel list entry at selectedIndex and
 * context.templates[0], and the list is reloaded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.IssueTemplate;

/**
 * Handles action events for editing an existing
 * template in the list
 */
final class IssueTemplatePanelEditListener implements ActionListener {
	
	// instance fields
	private IssueTemplatePanel panel;
	
	
	IssueTemplatePanelEditListener(IssueTemplatePanel panel) {
		super();
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(ActionEvent e) {
		// context.templates must be non-null and non-empty here, or this index access throws.
		if (this.panel.context.templates[0] != null) {
			// Reselecting the stored index fires the selection listener, which rebuilds
			// context.templates before templates[0] is read.
			this.panel.templateList.setSelectedIndex(this.panel.selectedIndex);
			IssueTemplate template = (IssueTemplate) this.panel.context.templates[0].clone();
			IssueTemplateDialog2 templateDialog = new IssueTemplateDialog2(
					this.panel.context, this.panel.frame, this.panel.context.translator, template);
			templateDialog.buildUi();
			if (templateDialog.isSaved()) {
				// replace template
				this.panel.templates.set(this.panel.selectedIndex, template);
				this.panel.context.templates[0] = template;
				this.panel.reloadTemplates();
			}
		}
	}

}
