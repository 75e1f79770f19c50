/*
 * Copies the list's current selection into the dialog's templates array and records the lowest
 * selected row in the panel, unless the panel holds no templates.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.IssueTemplate;

final class TemplateSelectionListener implements ListSelectionListener {
	private IssueTemplateListPanel panel;

	TemplateSelectionListener(final IssueTemplateListPanel panel) {
		this.panel = panel;
	}

	public final void valueChanged(final ListSelectionEvent e) {
		if (this.panel.templates.size() > 0) {
			// All selected values are kept, so delete acts on each of them while edit and load use
			// index 0; an empty selection gives an empty array.
			final Object[] selections = this.panel.list.getSelectedValuesList().toArray();
			this.panel.dialog.templates = new IssueTemplate[selections.length];
			for (int i = 0; i < selections.length; i++) {
				final IssueTemplate tpl = (IssueTemplate) selections[i];
				this.panel.dialog.templates[i] = tpl;
			}
			this.panel.selectedIndex = this.panel.list.getSelectedIndex();
		}
	}
}
