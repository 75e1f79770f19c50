/*
 * Saves a template to a file the user picks and reports the result in a notice dialog. Nothing
 * happens when the panel has no templates. After the .tpl file dialog is confirmed, the XML of the
 * first template in owner.templates is written with ChequeBook.writeFile. On an IOException the
 * trace is printed and the exception message is shown.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;

final class ExportTemplateAction implements ActionListener
{
	private TemplatePanel owner;
	
	ExportTemplateAction(TemplatePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// Both checks are needed: a null array or an empty one would make templates[0] fail below.
		if ((owner.templates != null) && (owner.templates.length > 0))
		{
			// keep selected index
			owner.list.setSelectedIndex(owner.selectedIndex);
			
			// show export dialog
			FileChooserDialog fileDialog = new FileChooserDialog(owner.frame, owner.context.messages, "TPL");
			// FileChooserDialog is modal and its getPath adds ".tpl" when that text is not already
			// in the path, so a chosen name such as export becomes export.tpl.
			fileDialog.buildAndShow();
			
			// if user exported a file
			if (fileDialog.isConfirmed())
			{
				// write XML
				File file = new File(fileDialog.getPath());
				try
				{
					// The XML always comes from templates[0], whichever list row was selected a
					// few lines above.
					ChequeBook.writeFile(file, owner.templates[0].toXml(false));
					
					// show dialog to notify user
					String[] message =
					{
							owner.context.messages.getString2("documentFrame.templateExported")
					};
					
					// The notice is parented to a new, unshown JFrame instead of the panel's
					// frame.
					JFrame tempFrame = new JFrame();
					ChequeRecord.showDialog(tempFrame, owner.context.messages.getString2("documentFrame.exportFile"),
					owner.context.messages.getString2("documentFrame.exportFile"), message);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// String.valueOf turns a null exception message into the text "null" rather
					// than failing.
					ChequeRecord.showDialog(new JFrame(), owner.context.messages.getString2("documentFrame.exportFile"),
					owner.context.messages.getString2("documentFrame.exportFile"), new String[] { String.valueOf(e.getMessage()) });
				}
			}
		}
	}
}
