package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.ChequeTemplate;

final class EditTemplateAction implements ActionListener
{
	private TemplatePanel owner;
	
	EditTemplateAction(TemplatePanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		if ((owner.templates != null) && (owner.templates.length > 0))
		{ 
			// keep selected index
			owner.list.setSelectedIndex(owner.selectedIndex);
			
			// create a copy of existing template
			ChequeTemplate template = (ChequeTemplate) owner.templates[0].clone();
			
			// show edit dialog
			TemplateDialog templateDialog = new TemplateDialog(owner.context, owner.frame, owner.context.messages, template);
			templateDialog.buildLayout();
			
			// refresh list if template is saved
			if (templateDialog.isSaved()) owner.reload();
		}
	}
}
