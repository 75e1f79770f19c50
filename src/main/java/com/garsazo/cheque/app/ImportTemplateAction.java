package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFrame;

import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

final class ImportTemplateAction implements ActionListener
{
	private TemplatePanel owner;
	
	ImportTemplateAction(TemplatePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{  
		try
		{
			// show import dialog
			ImportFileDialog ifd = new ImportFileDialog(owner.frame, owner.context.messages, "TPL");
			ifd.buildUi();
			
			// if user imported a file
			if (ifd.isImported())
			{
				// read XML
				File file = new File(ifd.getFilePath());
				String xml = ChequeBook.readChequeText(file);
				ArrayList<ChequeTemplate> templates = ChequeTemplate.fromXml(xml);
			
				// if it's a single template
				if (templates.size() == 1)
				{
					// get the imported template object from first index
					ChequeTemplate template =  templates.get(0);
					
					// save template
					try (Connection con = DatabaseManager.getConnection())
					{
						// set next record id and OK status
						long nextId = PdfUtils.loadRecordId(con, "TEMPLATE");
						template.setId(nextId);
						template.setStatus("OK");
						template.saveAsTemplate(con);
					}
					
					// show dialog to notify user
					String[] message =
					{
							owner.context.messages.getString2("documentFrame.templateImported") + "\n- " + template.getName()
					};
					
					JFrame tempFrame = new JFrame();
					ChequeRecord.showDialog(tempFrame, owner.context.messages.getString2("documentFrame.importFile"),
					owner.context.messages.getString2("documentFrame.importFile"), message);
					
					// reload template list
					templates.add(template);
					owner.reload();
				}
			}
		}
		catch(IOException | AppException | SQLException e)
		{
			// tell the user that the file was not imported
			ChequeRecord.showDialog(new JFrame(), owner.context.messages.getString2("documentFrame.importFile"),
			owner.context.messages.getString2("documentFrame.importFile"), new String[] { owner.context.messages.getString2("importFrame.failure") + "\n- " + e.getMessage() });
		}
	}	
}
