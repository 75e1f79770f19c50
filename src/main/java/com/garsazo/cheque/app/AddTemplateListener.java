package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.IssueTemplate;

/**
 * Handles action events for adding a new template
 * to the list
 */
final class AddTemplateListener implements ActionListener {
	
	// instance fields
	private IssueTemplatePanel panel;
	
	
	AddTemplateListener(IssueTemplatePanel panel) {
		super();
		this.panel = panel;
	}


	@Override
	public final void actionPerformed(ActionEvent e) {
		// call the issue template dialog to create a new template
		IssueTemplate template = new IssueTemplate();
		// The dialog fills a fresh template, and nothing is added unless the user confirms.
		IssueTemplateDialog2 templateDialog = new IssueTemplateDialog2(
				this.panel.context, this.panel.frame, this.panel.context.translator,
				template);
		templateDialog.buildUi();
		if (templateDialog.isSaved()) {
			try {
				// add template 
				Connection conn = ConnectionFactory.openConnection();
				// The template is added to the in-memory list. reloadTemplates then replaces that
				// list with what the database returns.
				this.panel.templates.add(
						templateDialog.getTemplate());
				conn.commit();
				conn.close();
			} catch(SQLException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, e1.getMessage());
			}
			// reload templates
			this.panel.reloadTemplates();
		}
	}

}
