/*
 * Opens the template editor on a blank IssueTemplate. When the editor reports a save, it adds the
 * edited template to the panel's list, commits the connection and reloads the list from the
 * database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.ui.DatabaseManager;

final class NewTemplateListener implements ActionListener {
	private IssueTemplateListPanel panel;

	NewTemplateListener(final IssueTemplateListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e) {
		final IssueTemplate template = new IssueTemplate();
		final IssueTemplateDialog2 editor = new IssueTemplateDialog2(
				this.panel.dialog, this.panel.frame, this.panel.dialog.translator, template);
		editor.buildUi();
		if (editor.isSaved()) {
			try {
				final Connection con = DatabaseManager.getConnection();
				try {
					// This local add is replaced by reload's fresh read unless that read fails.
					this.panel.templates.add(editor.getTemplate());
					con.commit();
				} finally {
					con.close();
				}
			} catch (SQLException ex) {
				// SQL errors are only printed; reload still runs afterwards.
				ex.printStackTrace();
			}
			this.panel.reload();
		}
	}
}
