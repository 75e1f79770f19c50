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
				updateTask.finished = true;
				updateTask.failed = true;
			}
			
			con = DatabaseManager.getConnection();
			
			// report progress
			updateTask.progress = 10;
		
			// parse XML and get templates
			ArrayList<ChequeTemplate> list = ChequeTemplate.fromXml(xml);
			
			if (list.size() == 0)
			{
				updateTask.finished = true;
				updateTask.failed = true;
			}
			
			updateTask.progress = 40;
			
			// check if a template in the list exists in database
			for (ChequeTemplate c : list)
			{
				updateTask.progress += 1;
				
				// if found, then update existing template
				if (c.delete(con) == false)
				{
					// if not found, then insert new one from the list
					c.saveAsTemplate(con);
				}
			}
			
			updateTask.progress = 100;
			updateTask.finished = true;
		
			con.commit();
		}
		catch(Exception e)
		{
			updateTask.finished = true;
			updateTask.failed = true;
			e.printStackTrace();
		}
		finally
		{
			// the connection is closed whether the update succeeded or failed
			if (con != null) try { con.close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}
}
