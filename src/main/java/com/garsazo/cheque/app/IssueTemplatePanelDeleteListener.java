/*
 * After a yes answer, deletes each template in the context selection through IssueTemplateDao on
 * one connection, then commits once. An SQLException or ChequeException shows its message and
 * returns before the panel list is touched. The finally block always closes the connection and
 * ignores errors on close.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.dao.IssueTemplateDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.IssueTemplate;

/**
 * Handles action events for deleting an existing
 * template in the list
 */
final class IssueTemplatePanelDeleteListener implements ActionListener {

	// instance fields
	private IssueTemplatePanel panel;
	
	
	IssueTemplatePanelDeleteListener(IssueTemplatePanel panel) {
		super();
		this.panel = panel;
	}


	@Override
	public final void actionPerformed(ActionEvent e) {
		ConfirmDialog confirm;
		if (this.panel.context.templates != null) {
			confirm = new ConfirmDialog(
					this.panel.frame, this.panel.context.translator,
					this.panel.context.translator.getMessage(
							"issueTemplateFrame.deleteIssueTemplateConfirmation"),
					this.panel.context.translator.getMessage(
							"issueTemplateFrame.confirmation"));
			if (confirm.showDialog() == JOptionPane.YES_OPTION) {
				// confirmed
				Connection conn = null;
				try {
					conn = ConnectionFactory.getConnection();
					for (int i = 0; i < this.panel.context.templates.length; i++) {
						final IssueTemplate template = this.panel.context.templates[i];
						// delete template
						IssueTemplateDao dao = new IssueTemplateDao();
						dao.delete(conn, template);
					}
				    // The single commit follows the loop, so a failure in any delete reaches the
				    // catch before commit is called.
				    conn.commit();
				} catch(SQLException | ChequeException e1) {
					// Returning here leaves panel.templates and the displayed list as they were.
					JOptionPane.showMessageDialog(this.panel.frame, e1.getMessage());
					return;
				} finally {
					if (conn != null) {
						try {
							conn.close();
						} catch (SQLException e2) {
						}
					}
				}
				// Only the entry at selectedIndex is removed from panel.templates, even when
				// several templates were deleted.
				this.panel.templates.remove(this.panel.selectedIndex);
				this.panel.reloadTemplates();
			}
		}
	}

}
