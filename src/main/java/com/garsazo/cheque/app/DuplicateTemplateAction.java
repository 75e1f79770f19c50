package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class DuplicateTemplateAction implements ActionListener
{
	private TemplatePanel owner;
	
	DuplicateTemplateAction(TemplatePanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if ((owner.templates != null) && (owner.templates.length > 0))
		{ 
			try
			{
				// load a copy of the selected template from DB
				ChequeTemplate template = new ChequeTemplate();
				try (Connection con = DatabaseManager.getConnection())
				{
					template.setId(owner.templates[0].getId());
					template.load(con);
				}

				
				// reset id and set the name as duplicate template
				template.setId(-1L);
				String newName = "(Duplicate) " + owner.templates[0].getName();
				template.setName(newName);
				
				// show edit dialog
				TemplateDialog td = new TemplateDialog(owner.context, owner.frame, owner.context.messages,  template);
				td.buildLayout();
				
				// refresh list if the copy of template is saved
				if (td.isSaved())
				{
					owner.templateList.add(td.getTemplate());
					owner.reload();
				}
			}
			catch (SQLException se)
			{
				se.printStackTrace();
			}
			catch (AppException ae)
			{
				ae.printStackTrace();
			}
		}
	}
}
