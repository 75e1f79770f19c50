/*
 * Duplicates the first selected template. It loads that template's full content from the database
 * into a new ChequeTemplate, clears the id and prefixes the name, then opens the template dialog
 * on the copy. If the copy is saved, the panel is refreshed; database failures are only printed to
 * the error stream.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.ChequeTemplate;

/**
 * Allow user to make copy of the selected template. 
 */
final class CopyTemplateListener implements ActionListener {
	CopyTemplateListener(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (panel.templates != null && panel.templates.length > 0) {
			try {
				// get template lines and properties for this template
				Connection conn = ConnectionFactory.getConnection();
				ChequeTemplate copy = new ChequeTemplate();
				try {
					copy.setId(panel.templates[0].getId());
					copy.load(conn);
				} finally {
					// The connection is closed even when load throws, and it is closed before the
					// dialog opens.
					conn.close();
				}

				// The id was needed only to load the source content; setting it to -1 afterwards
				// means the copy no longer carries the source template's id.
				copy.setId(-1L);
				copy.setName("(Duplicate) " + panel.templates[0].getName());

				// create new TemplateDialog for the new template
				TemplateDialog dlg = new TemplateDialog(panel.context, panel.frame, panel.context.messages, copy);
				dlg.buildLayout();
				if (dlg.isSaved()) {
					panel.templateList.add(dlg.getTemplate());
					panel.reload();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (ChequeException e) {
				e.printStackTrace();
			}
		}
	}

	private TemplatePanel panel;
}
