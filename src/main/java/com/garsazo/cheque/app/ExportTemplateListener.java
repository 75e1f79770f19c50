/*
 * Writes the first selected template as XML to a file the user picks in a file chooser created
 * with the TPL argument. A message dialog then reports either success or the I/O error. Nothing
 * happens when there is no selection or the chooser is not confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;

final class ExportTemplateListener implements ActionListener {
	private TemplatePanel panel;

	ExportTemplateListener(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (panel.templates != null && panel.templates.length > 0) {
			// select the template intended for exportation
			panel.list.setSelectedIndex(panel.selectedIndex);

			FileChooserDialog fileSaveDialog = new FileChooserDialog(panel.frame, panel.context.messages, "TPL");
			fileSaveDialog.buildAndShow();

			// An unconfirmed chooser ends the action here, before any file is touched.
			if (!fileSaveDialog.isConfirmed())
				return;

			File outFile = new File(fileSaveDialog.getPath());

			try {
				// generate XML for this template
				String xmlString = panel.templates[0].toXml(false);
				// The whole XML string is written in one call. If the write throws, the success
				// message is skipped and control moves to the catch below.
				FileManager.writeText(outFile, xmlString);

				// notify success
				String[] mesgs = new String[] { panel.context.messages.getMessage("documentFrame.templateExported") };
				MessageDialog mesgDlg = new MessageDialog(panel.frame, panel.context.messages, panel.context.messages.getMessage("documentFrame.exportFile"),
						panel.context.messages.getMessage("documentFrame.exportFile"), mesgs, null, ImageLoader.loadIcon("images/info32.png"));
				mesgDlg.setVisible(true);
			} catch (IOException ie) {
				// A write failure prints the stack trace and reports the error instead of success.
				ie.printStackTrace();
				// The error dialog reuses the export title and info icon, and its only line is the
				// exception's toString.
				String[] errMesgs = new String[] { ie.toString() };
				MessageDialog errDlg = new MessageDialog(panel.frame, panel.context.messages, panel.context.messages.getMessage("documentFrame.exportFile"),
						panel.context.messages.getMessage("documentFrame.exportFile"), errMesgs, null, ImageLoader.loadIcon("images/info32.png"));
				errDlg.setVisible(true);
			}
		}
	}
}
