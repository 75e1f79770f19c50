/*
 * Deletes every template selected in the list panel after the user confirms, removing each
 * template and then its log rows over one connection and committing once at the end. Whether the
 * deletes succeed or fail, the panel then reloads its list from the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.dao.IssueTemplateDao;
import com.garsazo.cheque.dao.IssueTemplateLogDao;
import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class DeleteTemplateListener implements ActionListener {
	private IssueTemplateListPanel panel;

	DeleteTemplateListener(final IssueTemplateListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e) {
		// With nothing selected, no confirmation is shown and nothing changes.
		if (this.panel.dialog.templates == null || this.panel.dialog.templates.length == 0) {
			return;
		}
		final OptionDialog dialog = new OptionDialog(this.panel.frame,
				this.panel.dialog.translator,
				this.panel.dialog.translator.getString2("issueTemplateFrame.deleteIssueTemplateConfirmation"),
				this.panel.dialog.translator.getString2("issueTemplateFrame.remove"));
		dialog.enableDelete();
		// Choice 0 is the confirming button; any other choice leaves the database untouched.
		if (dialog.getChoice() == 0) {
			try (Connection con = DatabaseManager.getConnection()) {
				for (int i = 0; i < this.panel.dialog.templates.length; i++) {
					final IssueTemplate tpl = this.panel.dialog.templates[i];
					final IssueTemplateDao dao = new IssueTemplateDao();
					// The template row and its log rows share one connection, so the single commit
					// below applies the deletes for all selected templates together.
					dao.delete(con, tpl);
					long id = this.panel.dialog.templates[i].getId();
					IssueTemplateLogDao logDao = new IssueTemplateLogDao();
					logDao.deleteByIssueId(con, id);
				}
				// Reached only when every delete in the loop succeeded; a failure jumps to the
				// catch before any commit.
				con.commit();
			} catch (SQLException | AppException ex) {
				JOptionPane.showMessageDialog(this.panel.frame, ex.getMessage(), this.panel.dialog.translator.getString2("issueTemplateFrame.remove"), JOptionPane.ERROR_MESSAGE);
				// Nothing is removed locally; the list is read again to show what the database holds.
				this.panel.reload();
				return;
			}
			// The entry at the lowest selected index is dropped from the local list, and reload
			// then reads the list again from the database.
			this.panel.templates.remove(this.panel.selectedIndex);
			this.panel.reload();
		}
	}
}
