/*
 * Shows the import dialog and, after it returns, reloads the panel's notes from the database so
 * that imported records appear.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportNoteListener implements ActionListener
{
    private NotePanel panel;

    ImportNoteListener (NotePanel panel)
	{
	this.panel = panel;
	}

public final void actionPerformed (ActionEvent e)
	{
	ImportDialog dialog = new ImportDialog (panel.frame,panel.window.messages);
	dialog.showDialog();
	panel.reloadNotes();
	}
}
