package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Template;

/**
 * Selection listener for the template panel.
 * 
 */
final class TemplateSelectionListener2 implements ListSelectionListener {
	TemplateSelectionListener2(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(final ListSelectionEvent event) {
		// Skipped while only the placeholder row is listed, so the blank template never becomes a
		// selection.
		if (panel.templates.size() > 0) {
			Object[] values = panel.templateList.getSelectedValuesList().toArray();
			// Rebuilt on every change. An empty selection yields an empty array and index -1.
			panel.selectedTemplates = new Template[values.length];
			for (int i=0;i<values.length;i++)
				panel.selectedTemplates[i] = (Template)values[i];
			panel.selectedIndex = panel.templateList.getSelectedIndex();
		}
	}

	private TemplatePanel panel;
}
