package com.garsazo.cheque.app;

import java.sql.Connection;
import java.util.ArrayList;

import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.DatabaseManager;

final class TemplateDownloader
{
	TemplateDownloader(UpdateProgress updateTask)
	{
		Connection con = null;
		try
		{
			// retrieve the XML from server
			String xml = PdfUtils.httpGet("www.vendor.example/chequesystem/update/template.xml", null, true);
			
			// if problem with connection
			if (xml.length() == 0)
			{
				updateTask.failed = true;
				updateTask.finished = true;
				return;
			}
			
			con = DatabaseManager.getConnection();
			
			// report progress
			updateTask.progress = 10;
		
			// parse XML and get templates
			ArrayList<ChequeTemplate> list = ChequeTemplate.fromXml(xml);
			
			if (list.size() == 0)
			{
				updateTask.failed = true;
				updateTask.finished = true;
				return;
			}
			
			updateTask.progress = 40;
			
			// check if a template in the list exists in database
			for (ChequeTemplate c : list)
			{
				updateTask.progress += 1;
				
				// if found, then update existing template
				if (!c.exists(con))
				{
					// if not found, then insert new one from the list
					c.saveAsTemplate(con);
				}
			}
			
			con.commit();
			
			updateTask.progress = 100;
			updateTask.finished = true;
		}
		catch(Exception e)
		{
			updateTask.failed = true;
			updateTask.finished = true;
			e.printStackTrace();
		}
		finally
		{
			// the connection is closed whether the update succeeded or failed
			if (con != null) try { con.close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}
}
