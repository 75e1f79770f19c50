/*
 * Asks for an XLS target file, has the panel write the notes there, and reports the outcome. When
 * the desktop can open files, the success dialog offers to open the written file; otherwise a
 * plain message is shown. A write failure is caught here and shown as a cannot-write message
 * naming the chosen path.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.io.ImageLoader;

final class ExportNoteListener implements ActionListener
{
    private NotePanel panel;

    ExportNoteListener (NotePanel panel)
	{
	this.panel = panel;
	}

public final void actionPerformed (ActionEvent e)
	{
	boolean     ok = false;
	ExportDialog eDialog = null;

	try
		{
		// The wait cursor is reset both on the normal path and in the catch block.
		panel.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));

		eDialog = new ExportDialog (panel.frame,panel.window.messages,"XLS");

		eDialog.showDialog();
		if (eDialog.isApproved())
			ok = panel.exportToExcel (new File(eDialog.getFilePath()));

		panel.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));

		// Stops here when the user cancels the file choice, so no success message appears.
		if (!ok)
			return;

		if (Desktop.isDesktopSupported())
			{
			ConfirmDialog confirm = new ConfirmDialog (panel.frame,panel.window.messages.getString("noteFrame.exported"),panel.window.messages.getString("noteFrame.note"),
					panel.window.messages.getString("button.ok"), panel.window.messages.getString("button.openFile"),
					ImageLoader.loadIcon ("images/ok16.png"),ImageLoader.loadIcon ("images/openFile16.png"),ImageLoader.loadIcon ("images/info32.png"));
			// Index 1 is the open-file button and 0 is OK.
			boolean openFile = confirm.showDialog() == 1;

			if (openFile) try
				{
				Desktop desktop = Desktop.getDesktop();
				// A failure to open the file is only printed; the export itself has already
				// succeeded.
				desktop.open (new File (eDialog.getFilePath()));
				}
			catch (IOException ioe)
				{
				ioe.printStackTrace();
				}
			}
		else
			{
			String info = panel.window.messages.getString("noteFrame.exported");
			MessageDialog dialog = new MessageDialog (panel.frame,panel.window.messages,panel.window.messages.getString("noteFrame.note"),panel.window.messages.getString("noteFrame.note"),new String[] {info},null,ImageLoader.loadIcon ("images/info32.png"));
			dialog.setVisible (true);
			}
		}
	catch (IOException ioe)
		{
		String mesg = panel.window.messages.getString("documentFrame.fileCannotWrite1")+eDialog.getFilePath()+" "+panel.window.messages.getString("documentFrame.fileCannotWrite2");

		MessageDialog mdialog = new MessageDialog (panel.frame,panel.window.messages,panel.window.messages.getString("noteFrame.note"),panel.window.messages.getString("noteFrame.note"),new String[] {mesg},null,ImageLoader.loadIcon ("images/info32.png"));
		mdialog.setVisible (true);
		panel.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
		}
	}
}
