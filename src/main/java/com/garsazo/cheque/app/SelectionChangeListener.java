/*
 * Keeps the panel's selected-template array and selected index in step with the list's selection.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.ChequeTemplate;

final class SelectionChangeListener implements ListSelectionListener
{
	private TemplatePanel owner;
	
	SelectionChangeListener(TemplatePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		// When the list is empty, the previous templates and selectedIndex are left unchanged.
		if (owner.templateList.size() > 0)
		{
			// build array of selected template(s)
			Object[] selectedObj = owner.list.getSelectedValuesList().toArray();
			// Rebuilt on every change, so nothing selected gives an empty array; getSelectedIndex
			// then gives the lowest selected row, or -1 when none is selected.
			owner.templates = new ChequeTemplate[selectedObj.length];
			
			for (int i = 0; i < selectedObj.length; ++i)
				owner.templates[i] = (ChequeTemplate) selectedObj[i];
			
			// keep selected index
			owner.selectedIndex = owner.list.getSelectedIndex();
		}
	}
}
