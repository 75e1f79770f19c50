/*
 * Imports one template from an XML file the user chooses. It parses the file, gives the template a
 * new record id, saves it with status OK, reports success and reloads the template panel. An
 * IOException, ChequeException or SQLException at any step is shown in an error dialog titled with
 * the import message.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.ChequeTemplate;

final class ImportTemplateListener implements ActionListener {
	private TemplatePanel panel;

	ImportTemplateListener(final TemplatePanel panel) {
		this.panel = panel;
	}

	/**
	 * Shows the exception message in an error-type option pane over the panel's frame.
	 */
	private void showError(final Exception e) {
		JOptionPane.showMessageDialog(panel.frame, e.getMessage(), panel.context.messages.getMessage("documentFrame.importFile"),
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			ImportFileDialog importFileDialog = new ImportFileDialog(panel.frame, panel.context.messages, "TPL");
			importFileDialog.buildUi();

			// Closing the import dialog without importing ends the action silently.
			if (!importFileDialog.isImported())
				return;

			// get template objects from XML file
			File inFile = new File(importFileDialog.getFilePath());
			String xmlString = com.garsazo.cheque.ui.ChequeBook.readChequeText(inFile);
			ArrayList templates = ChequeTemplate.fromXml(xmlString);
			// A file that parses to zero templates, or to more than one, is ignored without a
			// message; for example, a file holding two templates imports nothing.
			if (templates.size() != 1)
				return;

			// insert template records with new sequential ID
			ChequeTemplate tmp = (ChequeTemplate)templates.get(0);
			Connection conn = ConnectionFactory.getConnection();
			try {
			// setId replaces whatever id the file carried with one issued for TEMPLATE, so the
			// import does not take over the exported record's id.
			tmp.setId(PdfUtils.loadRecordId(conn, "TEMPLATE"));
			tmp.setStatus("OK");
			tmp.saveAsTemplate(conn);
			} finally {
				// The connection is closed even when saving throws, and it is closed before the
				// error reaches the catch below.
				conn.close();
			}

			// notify success
			String[] mesgs = new String[] { panel.context.messages.getMessage("documentFrame.templateImported") + "\n- " + tmp.getName() };
			MessageDialog mesgDlg = new MessageDialog(panel.frame, panel.context.messages, panel.context.messages.getMessage("documentFrame.importFile"),
					panel.context.messages.getMessage("documentFrame.importFile"), mesgs, null, ImageLoader.loadIcon("images/info32.png"));
			mesgDlg.setVisible(true);

			templates.add(tmp);
			// reload fetches from the database, which now includes the saved template.
			panel.reload();
		} catch (IOException e) {
			showError(e);
		} catch (ChequeException ce) {
			showError(ce);
		} catch (SQLException se) {
			showError(se);
		}
	}
}
