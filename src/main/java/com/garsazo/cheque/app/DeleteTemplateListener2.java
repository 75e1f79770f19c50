/*
 * After the user confirms, marks every selected template with status DELETED and writes each one
 * back, rather than removing rows. The panel is then reloaded from the database. All updates share
 * one connection.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;

/**
 * Deletes the template.
 * 
 */
final class DeleteTemplateListener2 implements ActionListener {
	DeleteTemplateListener2(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (panel.templates != null && panel.templates.length > 0) {
			ConfirmDialog dlg = new ConfirmDialog(panel.frame, panel.context.messages, panel.context.messages.getMessage("templateFrame.deleteTemplateConfirmation"), 
					panel.context.messages.getMessage("templateFrame.confirmation"));
			if (dlg.showDialog() == JOptionPane.OK_OPTION) {
				Connection conn = null;
				try {
					conn = ConnectionFactory.getConnection();
					for (int i=0;i<panel.templates.length;i++) {
						// mark template as 'deleted' only
						panel.templates[i].setStatus("DELETED");
						panel.templates[i].updateWithTemplates(conn);
					}
					// With auto-commit on, each update is already committed. Otherwise a single
					// commit covers the whole batch, and an exception thrown earlier skips that
					// commit.
					if (!conn.getAutoCommit())
						conn.commit();
				} catch (SQLException e) {
					// Errors are shown to the user with the exception text, and the panel is still
					// reloaded afterwards.
					JOptionPane.showMessageDialog(panel.frame, e.getMessage());
				} catch (ChequeException e) {
					JOptionPane.showMessageDialog(panel.frame, e.getMessage());
				} finally {
					if (conn != null) {
						try {
							conn.close();
						} catch (SQLException e) {
						}
					}
				}
				panel.reload();
			}
		}
	}

	private TemplatePanel panel;
}
