/*
 * Marks the selected templates as deleted rather than removing their rows. After confirmation,
 * each template gets status "DELETED" and is written with updateWithTemplates on one connection,
 * and then the panel is reloaded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class DeleteTemplateAction implements ActionListener
{
	private TemplatePanel owner;
	
	DeleteTemplateAction(TemplatePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if ((owner.templates != null) && (owner.templates.length > 0))
		{ 
			OptionDialog od = new OptionDialog(owner.frame, owner.context.messages, owner.context.messages.getString2("templateFrame.deleteTemplateConfirmation"), owner.context.messages.getString2("templateFrame.remove"));
			od.enableDelete();
			int result = od.show();
			
			// JOptionPane.YES_OPTION is 0, the same choice the other delete listeners take as
			// confirmation.
			if (result == JOptionPane.YES_OPTION)
			{
				Connection con = null;
				try
				{
					con = DatabaseManager.getConnection();
					for (int i = 0; i < owner.templates.length; i++)
					{
						owner.templates[i].setStatus("DELETED");
						owner.templates[i].updateWithTemplates(con);
					}
					
					// With auto-commit on, each update is already committed as it runs, and JDBC's
					// commit throws in that mode, so it is called only when auto-commit is off.
					if (!con.getAutoCommit()) con.commit();
				}
				catch(SQLException se)
				{
					JOptionPane.showMessageDialog(owner.frame, se.getMessage(), owner.context.messages.getString2("templateFrame.remove"), JOptionPane.ERROR_MESSAGE);
				}
				catch(AppException ae)
				{
					JOptionPane.showMessageDialog(owner.frame, ae.getMessage(), owner.context.messages.getString2("templateFrame.remove"), JOptionPane.ERROR_MESSAGE);
				}
				finally
				{
					try { if (con != null) con.close(); } catch (SQLException se) { }
				}
				
				// This is reached after success and after a shown error alike, so the list is
				// always re-read.
				owner.reload();
			}
		}
	}
	
	
}
