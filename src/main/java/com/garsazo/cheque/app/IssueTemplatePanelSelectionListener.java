/*
 * Mirrors the template list's selection into context.templates, in selection order, and stores the
 * list's selected index in selectedIndex. The panel's edit and delete listeners read both values.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.IssueTemplate;

/**
 * Handles selection events for the list containing all
 * existing templates
 */
final class IssueTemplatePanelSelectionListener implements ListSelectionListener {
	
	// instance fields
	private IssueTemplatePanel panel;
	
	
	IssueTemplatePanelSelectionListener(IssueTemplatePanel panel) {
		super();
		this.panel = panel;
	}	
	
	
	@Override
	public final void valueChanged(ListSelectionEvent e) {
		// With an empty template list, the previous context selection and index are kept.
		if (this.panel.templates.size() > 0) {
			Object[] selectedTemplates = this.panel.templateList.getSelectedValuesList().toArray();
			this.panel.context.templates = new IssueTemplate[selectedTemplates.length];
			for (int i = 0; i < selectedTemplates.length; i++) {
				IssueTemplate template = (IssueTemplate) selectedTemplates[i];
				this.panel.context.templates[i] = template;
			}
			// getSelectedIndex returns the smallest selected index, or -1 once the selection is
			// cleared.
			this.panel.selectedIndex = this.panel.templateList.getSelectedIndex();
		}
	}

}
