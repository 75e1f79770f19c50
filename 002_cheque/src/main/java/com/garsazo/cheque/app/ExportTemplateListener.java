package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;

/**
 * Writes the first selected template to a user-chosen file as XML and reports success.
 */
final class ExportTemplateListener implements ActionListener {
	private TemplatePanel panel;

	ExportTemplateListener(final TemplatePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (panel.selectedTemplates != null && panel.selectedTemplates.length > 0) {
			// select the template intended for exportation
			panel.templateList.setSelectedIndex(panel.selectedIndex);

			FileSaveDialog fileSaveDialog = new FileSaveDialog(panel.frame, panel.owner.messages, "TPL");
			fileSaveDialog.showDialog();

			// Cancelling the save dialog returns before any file is touched.
			if (!fileSaveDialog.isConfirmed())
				return;

			File outFile = new File(fileSaveDialog.getFileName());

			try {
				// generate XML for this template
				String xmlString = panel.selectedTemplates[0].toXml(false);
				FileManager.writeText(outFile, xmlString);

				// notify success
				String[] mesgs = new String[] { panel.owner.messages.getMessage("documentFrame.templateExported") };
				MessageDialog mesgDlg = new MessageDialog(panel.frame, panel.owner.messages, panel.owner.messages.getMessage("documentFrame.exportFile"),
						panel.owner.messages.getMessage("documentFrame.exportFile"), mesgs, null, ImageLoader.loadIcon("images/info32.png"));
				mesgDlg.setVisible(true);
			} catch (IOException ie) {
				// A write failure prints the stack trace, and no success message is shown.
				ie.printStackTrace();
			}
		}
	}
}
