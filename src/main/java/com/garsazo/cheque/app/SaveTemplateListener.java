package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.model.IssueTemplateDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;

/**
 * <b>Purpose:</b> Saves issue template to database.<br>
 * 
 */
final class SaveTemplateListener implements ActionListener {

	/**
	 * owner dialog.
	 */
	private ItemEditor dialog;

	/**
	 * main constructor.
	 * 
	 * @param parent
	 *            parent dialog
	 */
	SaveTemplateListener(final ItemEditor parent) {
		super();
		this.dialog = parent;
	}

	/**
	 * saves.
	 * 
	 * @param evt
	 *            invocation event
	 */
	public final void actionPerformed(final ActionEvent evt) {
		try {
			// A blank or whitespace-only name shows a message and keeps the dialog open for
			// correction.
			if (this.dialog.template.getName().trim().equals("")) {
				String[] errorMsg = { this.dialog.messages
						.getText("issueTemplateFrame.nameRequired") };
				MessageDialog md = new MessageDialog(this.dialog.ownerFrame,
						this.dialog.messages, this.dialog.messages
								.getText("issueTemplateFrame.issueTemplate"),
						this.dialog.messages
								.getText("issueTemplateFrame.issueTemplate"),
						errorMsg, null, IconLoader
								.loadIcon("images/info32.png"));
				md.setVisible(true);
			} else {
				Connection connection = ConnectionManager.getConnection();
				try {
				// Id -1 marks a template not yet stored; it gets a new id from the lookup before
				// insert. Any other id updates the existing row.
				if (this.dialog.template.getId() == -1L) {
					this.dialog.template.setId(SequenceGenerator
							.lookupId(connection, "ISSUE_TEMPLATE"));
					new IssueTemplateDao().insertTemplate(connection,
							this.dialog.template);
				} else {
					new IssueTemplateDao().updateTemplate(connection,
							this.dialog.template);
				}
				// Commit and dispose run only when no exception occurred. An exception
				// rolls back and skips them, so the dialog stays open and the error is only
				// printed. The connection is closed in either case.
				connection.commit();
				this.dialog.confirmed = true;
				this.dialog.dispose();
				} catch (Exception ex) {
					connection.rollback();
					throw ex;
				} finally {
					connection.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
