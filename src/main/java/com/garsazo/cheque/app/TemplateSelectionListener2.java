/*
 * Copies the list's selected values into panel.templates, casting each to ChequeTemplate, and
 * records the lowest selected index. The copy, delete, edit and export listeners act on whatever
 * this listener last stored.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.ChequeTemplate;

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
		if (panel.templateList.size() > 0) {
			Object[] values = panel.list.getSelectedValuesList().toArray();
			panel.templates = new ChequeTemplate[values.length];
			for (int i=0;i<values.length;i++)
				panel.templates[i] = (ChequeTemplate)values[i];
			panel.selectedIndex = panel.list.getSelectedIndex();
		}
	}

	private TemplatePanel panel;
}
